package com.example.kingnew.util.permission;

import java.util.List;

public interface PermissionCallback {

    void onGranted();

    void onDenied(List<String> denied);
}
