/*
 * Wraps OkGo HTTP calls for screens. request and requestHead pick a private sender by kind string,
 * and each sender builds a GET or POST carrying the caller's tag. Each successful body is logged,
 * parsed with Gson into the class that TypeTake takes from the callback, and handed to that
 * Callback. Senders whose names end in Head add a blade-auth header built from the TokenBean
 * stored under "tokenBean", and after a success they check the body's msg for the server's
 * unauthorized text to log the user out. Network failures show a toast before reaching the
 * callback's onError.
 */
package com.example.plantech3.siji.dvp_2_0.common.finalokgo.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

import com.example.plantech3.siji.dvp_2_0.common.finalokgo.TypeTake;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.util.ActivityManager;
import com.example.plantech3.siji.dvp_2_0.common.util.GsonUtil;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.activity.LoginActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;
import com.example.plantech3.siji.dvp_2_0.main.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FinalOkgo {
    /**
     * Shared by every method. The navigation helpers, finish and the logout path all cast it to
     * Activity, so building this object with a non-Activity Context makes those calls throw
     * ClassCastException.
     */
    protected Context context;

    public FinalOkgo(Context context) {
        this.context = context;
    }

    /**
     * Entry point for requests without the auth header. A null params is replaced by an empty
     * HttpParams so the POST senders can hand it straight to OkGo. Kinds with no case here, such
     * as POSTFORSTRING, DOWNLOADFILE and every Head kind, match nothing and send no request,
     * without raising an error.
     */
    public void request(@RequestType.RequestTypes String type, String url, @Nullable HttpParams params, String tag, Callback callback) {
        if (params == null) {
            params = new HttpParams();
        }
        // GET and GETLIST take no params argument, so anything the caller put in params is dropped
        // for those two kinds.
        switch (type) {
            case RequestType.POST:
                post(url, params, tag, callback);
                break;
            case RequestType.POSTLIST:
                postList(url, params, tag, callback);
                break;
            case RequestType.POSTFILE:
                postFile(url, params, tag, callback);
                break;
            case RequestType.POSTJSON:
                postJson(url, params, tag, callback);
                break;
            case RequestType.GET:
                get(url, tag, callback);
                break;
            case RequestType.GETLIST:
                getList(url, tag, callback);
                break;
        }
    }

    /**
     * Same contract as request, for the header-carrying kinds. Every sender it reaches reads the
     * token type and access token from the bean stored under "tokenBean", so a TokenBean must be
     * saved there before calling.
     */
    public void requestHead(@RequestType.RequestTypes String type, String url, @Nullable HttpParams params, String tag, Callback callback) {
        if (params == null) {
            params = new HttpParams();
        }
        // Kinds without a Head form, passed here, match no case and nothing is sent.
        switch (type) {
            case RequestType.POSTHEAD:
                postHead(url, params, tag, callback);
                break;
            case RequestType.POSTLISTHEAD:
                postListHead(url, params, tag, callback);
                break;
            case RequestType.POSTFILEHEAD:
                postFileHead(url, params, tag, callback);
                break;
            case RequestType.POSTJSONHEAD:
                postJsonHead(url, params, tag, callback);
                break;
            case RequestType.POSTJSONFILEHEAD:
                postJsonFileHead(url, params, tag, callback);
                break;
            case RequestType.GETHEAD:
                getHead(url, tag, callback);
                break;
            case RequestType.GETLISTHEAD:
                getListHead(url, tag, callback);
                break;
        }
    }


    /**
     * Sends a POST whose body is set through upJson, so it goes out as a JSON body instead of form
     * fields. It has no auth header and no unauthorized check.
     */
    private void postJson(String url, HttpParams params, String tag, final Callback callback) {
        OkGo.<String>post(url)
                .tag(tag)
                .upJson(tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The class to parse into comes from the callback object itself, so
                        // callers never pass a type along with the request.
                        Class objectClass = TypeTake.getClass(callback);
                        // The log tag is the simple class name plus "-success". For "class
                        // com.example.UserBean", the text after the last dot gives
                        // "UserBean-success". A null class concatenates to "null", lastIndexOf
                        // returns -1, and substring(0) keeps "null-success".
                        Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-success").e(response.body());
                        try {
                            // Any exception thrown by Gson parsing, or by the caller's own
                            // onSuccess, lands in the catch below.
                            callback.onSuccess(parse(response.body(), objectClass));
                        } catch (Exception e) {
                            Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-exception").e(e.getMessage());
                            // Both hooks fire, in this order, so a callback that only overrides
                            // onError still learns the body could not be used, and the raw
                            // response goes along for inspection.
                            callback.onPaseException(e);
                            callback.onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // OkGo's base handling runs first. The toast then tells the user the
                        // network failed, and only after that does the caller's onError run.
                        super.onError(response);
                        ToastUtil.showToast("网络开小差了...");
                        callback.onError(response);
                    }
                });
    }

    private void postJsonHead(String url, HttpParams params, String tag, final Callback callback) {
        // Like postJson, but it adds the blade-auth header and runs the unauthorized check after
        // success. The header value is the token type, a space, then the access token: for type
        // "bearer" and token "abc" it is "bearer abc". The stored bean is fetched once per field.
        OkGo.<String>post(url)
                .tag(tag)
                .headers("blade-auth", ((TokenBean) SharedPreferencesHelp.getBean("tokenBean")).getTokenType() + " "
                        + ((TokenBean) SharedPreferencesHelp.getBean("tokenBean")).getAccessToken())
                .upJson(tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Class objectClass = TypeTake.getClass(callback);
                        // Logged before parsing, so the raw body shows up even when parsing then
                        // fails.
                        Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-success").e(response.body());
                        try {
                            callback.onSuccess(parse(response.body(), objectClass));
                        } catch (Exception e) {
                            Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-exception").e(e.getMessage());
                            callback.onPaseException(e);
                            callback.onError(response);
                        }
                        // Runs after the callback in both the parsed and the failed branch, so the
                        // caller sees the response before any logout. onError never reaches it.
                        FinalOkgo.this.logoutIfUnauthorized(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast("网络开小差了...");
                        callback.onError(response);
                    }
                });
    }

    /**
     * Plain GET with only a tag: no params, no header and no unauthorized check.
     */
    private void get(String url, String tag, final Callback callback) {
        OkGo.<String>get(url)
                .tag(tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Class objectClass = TypeTake.getClass(callback);
                        // Only bodies that reach onSuccess are logged. Failed requests show the
                        // toast but are not logged here.
                        Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-success").e(response.body());
                        try {
                            callback.onSuccess(parse(response.body(), objectClass));
                        } catch (Exception e) {
                            Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-exception").e(e.getMessage());
                            callback.onPaseException(e);
                            // A parse failure therefore ends in the same onError hook as a network
                            // failure, but without the toast.
                            callback.onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast("网络开小差了...");
                        callback.onError(response);
                    }
                });
    }

    /**
     * GET with the blade-auth header. Each successful response, parsed or not, is then passed to
     * the unauthorized check.
     */
    private void getHead(String url, String tag, final Callback callback) {
        OkGo.<String>get(url)
                .tag(tag)
                .headers("blade-auth", ((TokenBean) SharedPreferencesHelp.getBean("tokenBean")).getTokenType() + " "
                        + ((TokenBean) SharedPreferencesHelp.getBean("tokenBean")).getAccessToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Class objectClass = TypeTake.getClass(callback);
                        Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-success").e(response.body());
                        try {
                            callback.onSuccess(parse(response.body(), objectClass));
                        } catch (Exception e) {
                            Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-exception").e(e.getMessage());
                            callback.onPaseException(e);
                            callback.onError(response);
                        }
                        // Checked after delivery, so a callback may already have updated the
                        // screen before the app is sent to login.
                        FinalOkgo.this.logoutIfUnauthorized(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast("网络开小差了...");
                        callback.onError(response);
                    }
                });
    }

    /**
     * Parses the body as a JSON object and logs the user out only when its msg equals the server's
     * unauthorized text. A body that is not a JSON object, or has no msg, raises JSONException,
     * which is caught and printed, leaving the session as it was.
     */
    private void logoutIfUnauthorized(Response<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            String msg = jsonObject.getString("msg");
            if (msg != null && ("请求未授权,请重新登陆").equals(msg)) {
                // The account stays in the stored bean. Only the password is overwritten with "0"
                // and saved back under the same key.
                TokenBean bean = (TokenBean) SharedPreferencesHelp.getBean("tokenBean");
                bean.setPassword("0");
                SharedPreferencesHelp.putBean("tokenBean", bean);
                // Posted as sticky, so a subscriber that registers after this call still receives
                // the "phone:" string followed by the account.
                EventBus.getDefault().postSticky("phone:" + bean.getAccount());
                // Ends the signed-in profile in Umeng analytics.
                MobclickAgent.onProfileSignOff();
                // All tracked activities are popped first. startFinishActivity then starts
                // LoginActivity from this object's context and finishes that activity as well.
                ActivityManager.getActivityManager().popAllActivity();
                startFinishActivity(LoginActivity.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as get. The parsed result is delivered through onSuccess.
     */
    private void getList(String url, String tag, final Callback callback) {
        OkGo.<String>get(url)
                .tag(tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Class objectClass = TypeTake.getClass(callback);
                        // The tag is built from the callback's class, so every request made with
                        // one callback class logs under the same tag.
                        Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-success").e(response.body());
                        try {
                            callback.onSuccess(parse(response.body(), objectClass));
                        } catch (Exception e) {
                            Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-exception").e(e.getMessage());
                            callback.onPaseException(e);
                            callback.onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast("网络开小差了...");
                        callback.onError(response);
                    }
                });
    }

    /**
     * Same steps as getHead, including the header and the unauthorized check after success.
     */
    private void getListHead(String url, String tag, final Callback callback) {
        OkGo.<String>get(url)
                .tag(tag)
                .headers("blade-auth", ((TokenBean) SharedPreferencesHelp.getBean("tokenBean")).getTokenType() + " "
                        + ((TokenBean) SharedPreferencesHelp.getBean("tokenBean")).getAccessToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Class objectClass = TypeTake.getClass(callback);
                        Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-success").e(response.body());
                        try {
                            callback.onSuccess(parse(response.body(), objectClass));
                        } catch (Exception e) {
                            Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-exception").e(e.getMessage());
                            callback.onPaseException(e);
                            callback.onError(response);
                        }
                        FinalOkgo.this.logoutIfUnauthorized(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast("网络开小差了...");
                        callback.onError(response);
                    }
                });
    }

    /**
     * Form POST without a header. params are attached as the request fields, and there is no
     * unauthorized check.
     */
    private void post(String url, HttpParams params, String tag, final Callback callback) {
        OkGo.<String>post(url)
                .tag(tag)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Class objectClass = TypeTake.getClass(callback);
                        // The whole body is logged at error level through Logger, whatever the
                        // response says.
                        Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-success").e(response.body());
                        try {
                            callback.onSuccess(parse(response.body(), objectClass));
                        } catch (Exception e) {
                            Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-exception").e(e.getMessage());
                            callback.onPaseException(e);
                            callback.onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast("网络开小差了...");
                        callback.onError(response);
                    }
                });
    }

    /**
     * Form POST with the blade-auth header. Each successful response is then passed to the
     * unauthorized check.
     */
    private void postHead(String url, HttpParams params, String tag, final Callback callback) {
        OkGo.<String>post(url)
                .tag(tag)
                .headers("blade-auth", ((TokenBean) SharedPreferencesHelp.getBean("tokenBean")).getTokenType() + " "
                        + ((TokenBean) SharedPreferencesHelp.getBean("tokenBean")).getAccessToken())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Class objectClass = TypeTake.getClass(callback);
                        Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-success").e(response.body());
                        try {
                            callback.onSuccess(parse(response.body(), objectClass));
                        } catch (Exception e) {
                            Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-exception").e(e.getMessage());
                            callback.onPaseException(e);
                            callback.onError(response);
                        }
                        // Reached even when parsing threw, because the catch above does not
                        // return.
                        FinalOkgo.this.logoutIfUnauthorized(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast("网络开小差了...");
                        callback.onError(response);
                    }
                });
    }

    /**
     * isMultipart(true) makes OkGo send multipart form data even when params hold only text
     * fields. There is no header and no unauthorized check.
     */
    private void postFile(String url, HttpParams params, String tag, final Callback callback) {
        OkGo.<String>post(url)
                .isMultipart(true)
                .tag(tag)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Class objectClass = TypeTake.getClass(callback);
                        Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-success").e(response.body());
                        try {
                            callback.onSuccess(parse(response.body(), objectClass));
                        } catch (Exception e) {
                            Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-exception").e(e.getMessage());
                            callback.onPaseException(e);
                            // onPaseException fires before onError here too, so callers can tell
                            // parse failures apart from network failures by which hook ran first.
                            callback.onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast("网络开小差了...");
                        callback.onError(response);
                    }
                });
    }

    /**
     * Reached by POSTJSONFILEHEAD, whose string is "uploadFile". It builds a multipart POST with
     * the blade-auth header and params, then runs the unauthorized check after success.
     */
    private void postJsonFileHead(String url, HttpParams params, String tag, final Callback callback) {
        OkGo.<String>post(url)
                .isMultipart(true)
                .tag(tag)
                .headers("blade-auth", ((TokenBean) SharedPreferencesHelp.getBean("tokenBean")).getTokenType() + " "
                        + ((TokenBean) SharedPreferencesHelp.getBean("tokenBean")).getAccessToken())
                .params(params)
                .upJson(tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Class objectClass = TypeTake.getClass(callback);
                        Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-success").e(response.body());
                        try {
                            callback.onSuccess(parse(response.body(), objectClass));
                        } catch (Exception e) {
                            Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-exception").e(e.getMessage());
                            callback.onPaseException(e);
                            callback.onError(response);
                        }
                        FinalOkgo.this.logoutIfUnauthorized(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast("网络开小差了...");
                        callback.onError(response);
                    }
                });
    }

    /**
     * The authenticated form of postFile: multipart POST, blade-auth header, and the unauthorized
     * check after success.
     */
    private void postFileHead(String url, HttpParams params, String tag, final Callback callback) {
        OkGo.<String>post(url)
                .isMultipart(true)
                .tag(tag)
                .headers("blade-auth", ((TokenBean) SharedPreferencesHelp.getBean("tokenBean")).getTokenType() + " "
                        + ((TokenBean) SharedPreferencesHelp.getBean("tokenBean")).getAccessToken())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Class objectClass = TypeTake.getClass(callback);
                        Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-success").e(response.body());
                        try {
                            callback.onSuccess(parse(response.body(), objectClass));
                        } catch (Exception e) {
                            Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-exception").e(e.getMessage());
                            callback.onPaseException(e);
                            callback.onError(response);
                        }
                        // Runs whether or not the callback succeeded, since it sits outside the
                        // try.
                        FinalOkgo.this.logoutIfUnauthorized(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast("网络开小差了...");
                        callback.onError(response);
                    }
                });
    }

    /**
     * Same steps as post. The parsed result reaches onSuccess.
     */
    private void postList(String url, HttpParams params, String tag, final Callback callback) {
        OkGo.<String>post(url)
                .tag(tag)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Class objectClass = TypeTake.getClass(callback);
                        Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-success").e(response.body());
                        try {
                            callback.onSuccess(parse(response.body(), objectClass));
                        } catch (Exception e) {
                            Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-exception").e(e.getMessage());
                            callback.onPaseException(e);
                            callback.onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast("网络开小差了...");
                        callback.onError(response);
                    }
                });
    }

    /**
     * Same steps as postHead: form fields, the blade-auth header, and the unauthorized check after
     * success.
     */
    private void postListHead(String url, HttpParams params, String tag, final Callback callback) {
        OkGo.<String>post(url)
                .tag(tag)
                .headers("blade-auth", ((TokenBean) SharedPreferencesHelp.getBean("tokenBean")).getTokenType() + " "
                        + ((TokenBean) SharedPreferencesHelp.getBean("tokenBean")).getAccessToken())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Class objectClass = TypeTake.getClass(callback);
                        Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-success").e(response.body());
                        try {
                            callback.onSuccess(parse(response.body(), objectClass));
                        } catch (Exception e) {
                            Logger.t(("" + objectClass).substring(("" + objectClass).lastIndexOf(".") + 1) + "-exception").e(e.getMessage());
                            callback.onPaseException(e);
                            callback.onError(response);
                        }
                        // Like the other Head senders, this can finish the current activity and
                        // open login once the callback returns.
                        FinalOkgo.this.logoutIfUnauthorized(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showToast("网络开小差了...");
                        callback.onError(response);
                    }
                });
    }

    /**
     * json转object
     */
    private Object parse(String json, Class classOfT) {
        // Whatever GsonUtil throws propagates to the try in the calling sender, which turns it
        // into onPaseException followed by onError.
        return GsonUtil.jsonStringToClassWithGson(json, classOfT);
    }

    private List<Object> parseList(String json, Class classOfT) {
        return GsonUtil.jsonToList(json, classOfT);
    }

    /**
     * activity跳转工具类
     */
    public void startActivity(Class<?> c, Bundle bundle) {
        Intent intent = new Intent(context, c);
        // A null bundle just means the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The scene-transition options need an Activity, so the cast throws for any other Context.
        // finish pairs with this by playing the return transition on API 21 and up.
        ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context).toBundle());
    }

    /**
     * Same as the bundle overload, with no extras.
     */
    public void startActivity(Class<?> c) {
        Intent intent = new Intent(context, c);
        ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context).toBundle());
    }

    /**
     * 跳转至下一个Activity同时结束上一个
     */
    public void startFinishActivity(Class<?> c) {
        Intent intent = new Intent(context, c);
        // Starts the target, then finishes the current activity so it leaves the back stack. No
        // transition options are passed.
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Nullable-bundle form of startFinishActivity: extras are added only when the bundle is
     * present.
     */
    public void startFinishActivity(Class<?> c, @Nullable Bundle bundle) {
        Intent intent = new Intent(context, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    public void finish() {
        // On API 21 (LOLLIPOP) and up, finishAfterTransition plays the return scene transition
        // before finishing. Older versions finish at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((Activity) context).finishAfterTransition();// 5.0自带的共享元素写法
        } else {
            ((Activity) context).finish();
        }
    }
}
