/*
 * Holds one USER row: four nullable strings (userid, username, password and token), all set
 * together through the constructor. UserDao.readEntity builds instances through that constructor,
 * so changing the parameter order changes which column lands in which field.
 */
package me.kingnew.dian;

public class User {

    private String userid;
    private String username;
    private String password;
    private String token;

    public User(String userid, String username, String password, String token) {
        this.userid = userid;
        this.username = username;
        this.password = password;
        this.token = token;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
