/*
 * Holds one LOGCOUNTS row: a nullable id that LogcountsDao fills after an insert, and a nullable
 * timestamp.
 */
package me.kingnew.dian;

public class Logcounts {

    private Long id;
    private Long timestamp;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
