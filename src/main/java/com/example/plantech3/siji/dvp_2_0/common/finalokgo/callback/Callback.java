/*
 * Abstract result handler: subclasses must implement onSuccess, while the parse-failure, error and
 * list-success hooks do nothing unless overridden.
 */
package com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback;

import com.lzy.okgo.model.Response;

import java.util.List;

public abstract class Callback<T> {
    public abstract void onSuccess(T data);

    public void onPaseException(Exception e) {
    }

    public void onError(Response<String> response) {
    }

    public void onListSuccess(List<T> data){

    }
}
