// Stand-in for RxPermissions' headless fragment (com.tbruyelle.rxpermissions2), not served by any
// registry: asks the system for permissions and emits each answer from onRequestPermissionsResult.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    private final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();
    // Android takes one set of permissions at a time; later sets wait here.
    private final List<String[]> queue = new ArrayList<>();
    private String[] asking;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    /** The answer for each permission; a permission already being asked for is not asked again. */
    List<Observable<Permission>> request(String[] permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String permission : permissions) {
            PublishSubject<Permission> subject = subjects.get(permission);
            if (subject == null) {
                subject = PublishSubject.create();
                subjects.put(permission, subject);
                toAsk.add(permission);
            }
            answers.add(subject);
        }
        if (!toAsk.isEmpty()) {
            queue.add(toAsk.toArray(new String[0]));
            askNext();
        }
        return answers;
    }

    private void askNext() {
        if (asking == null && !queue.isEmpty()) {
            asking = queue.remove(0);
            requestPermissions(asking, REQUEST_CODE);
        }
    }

    /** A permission missing from the result (a cancelled request) counts as denied. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || asking == null) {
            return;
        }
        String[] asked = asking;
        asking = null;
        List<String> names = Arrays.asList(permissions);
        for (String permission : asked) {
            PublishSubject<Permission> subject = subjects.remove(permission);
            int index = names.indexOf(permission);
            boolean granted = index >= 0 && grantResults[index] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permission, granted,
                    !granted && shouldShowRequestPermissionRationale(permission)));
            subject.onComplete();
        }
        askNext();
    }
}
