// Stand-in for OkGo's HttpParams (com.lzy.okgo.model), not served by any registry: the form
// fields and files of a request, with the put forms the app's code calls.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    /** isReplace: a value replaces the key's earlier values unless false is given. */
    public void put(String key, String value, boolean... isReplace) {
        if (isReplace.length > 0 && !isReplace[0]) {
            List<String> values = urlParamsMap.get(key);
            if (values == null) {
                values = new ArrayList<>();
                urlParamsMap.put(key, values);
            }
            values.add(value);
        } else {
            List<String> values = new ArrayList<>();
            values.add(value);
            urlParamsMap.put(key, values);
        }
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, float value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, boolean value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    /** Callers pass both List<File> and List<FileWrapper>; each element is added as a file. */
    public void putFileParams(String key, List<?> files) {
        List<FileWrapper> wrappers = fileParamsMap.get(key);
        if (wrappers == null) {
            wrappers = new ArrayList<>();
            fileParamsMap.put(key, wrappers);
        }
        for (Object file : files) {
            wrappers.add(file instanceof File ? new FileWrapper((File) file) : (FileWrapper) file);
        }
    }

    public static class FileWrapper {
        public final File file;
        public final String fileName;

        public FileWrapper(File file) {
            this.file = file;
            this.fileName = file.getName();
        }
    }
}
