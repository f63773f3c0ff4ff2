/*
 * Defines the request-kind strings that FinalOkgo's request and requestHead switch on, plus a
 * source-only annotation that limits those parameters to the listed values.
 */
package com.example.plantech3.siji.dvp_2_0.common.finalokgo.request;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RequestType {

    public static final String POST = "post";//post请求获取bean
    public static final String POSTFORSTRING = "postForString";//post请求获取String
    public static final String POSTLIST = "postList";//post请求获取list
    public static final String POSTFILE = "postFile";//post请求上传文件
    public static final String POSTJSON = "postJson";//post请求上传json
    public static final String GET = "get";//get请求单张bean
    public static final String GETLIST = "getList";//get请求返回list
    public static final String DOWNLOADFILE = "downloadFile";//下载文件

    //带有请求头的请求方式
    public static final String POSTHEAD = "postHead";//post请求获取bean带请求头
    public static final String POSTLISTHEAD = "postListHead";//post请求获取list带请求头
    public static final String POSTFILEHEAD = "postFileHead";//post请求上传文件带请求头
    public static final String POSTJSONHEAD = "postJsonHead";//post请求上传json带请求头
    /**
     * Its string is "uploadFile" rather than one built from the constant's name. The senders match
     * on the constant, so the string only has to differ from the others.
     */
    public static final String POSTJSONFILEHEAD = "uploadFile";//post请求上传json和文件带请求头
    public static final String GETHEAD = "getHead";//get请求获取bean带请求头
    public static final String GETLISTHEAD = "getListHead";//get请求获取list带请求头


    /**
     * Lint accepts only these 15 strings where RequestTypes is applied. SOURCE retention keeps the
     * check at compile time, so nothing is enforced at run time.
     */
    @StringDef({POST, GET, GETLIST, POSTFORSTRING, POSTLIST, POSTFILE,
            DOWNLOADFILE, POSTJSON, POSTHEAD, POSTLISTHEAD, POSTFILEHEAD, POSTJSONHEAD,
            POSTJSONFILEHEAD, GETHEAD,GETLISTHEAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestTypes {
    }
}
