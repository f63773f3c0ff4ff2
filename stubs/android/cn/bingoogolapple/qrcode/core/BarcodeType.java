// Stand-in for bga-qrcode's BarcodeType (cn.bingoogolapple.qrcode.core), not served by any
// registry: a plain working stand-in, the code kinds a ZXingView looks for.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ONLY_QR_CODE
}
