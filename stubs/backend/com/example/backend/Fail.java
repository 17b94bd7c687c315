// Stand-in for the app's JSON web-service backend: a refused call, sent as {"errorCode": code} (jsonws) or {"error": text} (JSON-RPC).
package com.example.backend;

public class Fail extends RuntimeException {
    public final int code;
    public final String text;

    public Fail(int code, String text) {
        super(text, null, false, false);
        this.code = code;
        this.text = text;
    }

    public static Fail account() { return new Fail(1, "me.kingnew.portal.security.auth.AuthLoginException: Account Error"); }

    public static Fail password() { return new Fail(2, "me.kingnew.portal.security.auth.AuthPasswordException: Password Error"); }

    public static Fail wrongCode() { return new Fail(5, "VerifySmsCodeVerifyCodeException"); }

    public static Fail noCode() { return new Fail(6, "NoSuchVerifySmsCodeException"); }

    public static Fail registered() { return new Fail(22, "me.kingnew.portal.UserAlreadyExistsException"); }

    public static Fail noUser() { return new Fail(23, "NoSuchUserException"); }

    /** Any other refusal: the app shows its generic failure text. */
    public static Fail failed(String text) { return new Fail(7, text); }
}
