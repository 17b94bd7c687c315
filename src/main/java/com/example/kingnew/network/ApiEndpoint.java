/*
 * Empty interface with no methods; JsonWsConfig implements it.
 */
package com.example.kingnew.network;

public interface ApiEndpoint {

}
