// Stand-in for the Tencent face verification SDK (AAR outside Maven Central): the verification modes.
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
