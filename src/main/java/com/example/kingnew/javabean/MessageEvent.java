package com.example.kingnew.javabean;

/**
 * EventBus payload: one of the MessageCollectUtil strings or a WeChat pay result code.
 */
public class MessageEvent {

    private String msg;

    public MessageEvent(String msg) { this.msg = msg; }

    public String getMsg() { return msg; }
}
