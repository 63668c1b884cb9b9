// Stand-in for the Alipay SDK's pay result parser (com.alipay.sdk.a_2): reads the answer of
// PayTask.pay, "resultStatus={..};memo={..};result={..}". a() is resultStatus, b() is result.
package com.alipay.sdk;

public class a_2 {
    private String resultStatus;
    private String result;

    public a_2(String rawResult) {
        if (rawResult == null) {
            return;
        }
        int status = rawResult.indexOf("resultStatus={");
        if (status >= 0) {
            resultStatus = rawResult.substring(status + 14, rawResult.indexOf("}", status));
        }
        int body = rawResult.indexOf(";result={");
        if (body >= 0) {
            result = rawResult.substring(body + 9, rawResult.lastIndexOf("}"));
        }
    }

    public String a() {
        return resultStatus;
    }

    public String b() {
        return result;
    }
}
