/*
 * Holds one shared static int, starting at 100, that any class may reassign.
 */
package com.example.kingnew.model;

public class CardMessage {
    public static  int fromWhere=100;
}
