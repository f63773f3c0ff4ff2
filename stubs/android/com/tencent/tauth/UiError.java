// Stand-in for the QQ open SDK's UiError (com.tencent.tauth), not served by any registry: a plain
// stand-in for the type IUiListener.onError takes; the stand-in Tencent never fails a share.
package com.tencent.tauth;

public class UiError {
}
