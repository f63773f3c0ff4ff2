// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), not served by any registry: Android's
// permission API (ContextCompat.checkSelfPermission, a headless fragment's requestPermissions) as
// RxJava 2 Observables.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    private FragmentActivity activity() {
        return activity != null ? activity : fragment.getActivity();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One Permission per name, in order; granted ones at once, the others when the user answers. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<String> toAsk = new ArrayList<>();
                for (String permission : permissions) {
                    // Unlike RxPermissions, which reports a permission revoked by policy as denied
                    // without asking, this stub asks the system for every permission not yet
                    // granted.
                    if (!isGranted(permission)) {
                        toAsk.add(permission);
                    }
                }
                List<Observable<Permission>> answers = new ArrayList<>();
                List<Observable<Permission>> asked = toAsk.isEmpty()
                        ? new ArrayList<Observable<Permission>>()
                        : fragment().request(toAsk.toArray(new String[0]));
                for (String permission : permissions) {
                    int index = toAsk.indexOf(permission);
                    answers.add(index < 0 ? Observable.just(new Permission(permission, true, false)) : asked.get(index));
                }
                // Eager, so an answer that comes before its turn is kept, not lost.
                return Observable.concatEager(answers);
            }
        });
    }

    /** true once every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> answers) {
                for (Permission answer : answers) {
                    if (!answer.granted) {
                        return false;
                    }
                }
                return true;
            }
        }).toObservable();
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = activity().getSupportFragmentManager();
        RxPermissionsFragment headless = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (headless == null) {
            headless = new RxPermissionsFragment();
            manager.beginTransaction().add(headless, TAG).commitNowAllowingStateLoss();
        }
        return headless;
    }
}
