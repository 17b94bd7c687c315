/*
 * Holds the version string read from a reply; it has no setter.
 */
package com.example.kingnew.javabean;

public class UpdateVersionBean {

    private String version;

    public String getVersion() {
        return version;
    }
}
