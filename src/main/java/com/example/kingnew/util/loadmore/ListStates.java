package com.example.kingnew.util.loadmore;

public class ListStates {

    public enum LoadState {
        Normal, Loading, TheEnd
    }
}
