/*
 * Serves as the test Activity passed to setContext and as the receiver of every SDK callback. Each
 * callback stores its answer in a public field of its own. Tests clear that field, start a call,
 * and poll it with await, which drives the Robolectric main looper until a value appears. views
 * flattens a view tree so tests can find fields and buttons by type.
 */
package com.renlelio.mkey.sof.factory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.CheckWhiteListCallBack;
import com.renlelio.mkey.sof.interfaces.DelayCertCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.SignDataCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertStatusCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test support: the Activity bound to the SDK, receiving its answers as the callbacks it implements.
 */
public class MKeyHost extends Activity implements InitializeCallBack, ApplyUserCertCallBack, ApplyEnterpriseCertCallBack, UpdateCertCallBack,
        DelayCertCallBack, UpdateCertStatusCallBack, GenUserCSRCallBack, ReApplyUserCertCallBack, SignDataCallBack,
        CheckWhiteListCallBack {

    /**
     * null means no answer yet. Each callback overwrites its field, so only the latest answer is
     * kept.
     */
    public ResultVo init;
    public ResultVo status;
    public ApplyCertResultVo apply;
    public ApplyCertResultVo applyEnt;
    public ApplyCertResultVo update;
    public ApplyCertResultVo delay;
    public ApplyCertResultVo reApply;
    public GenCSRResultVo csr;
    public SignResultVo sign;
    public ResultVo whiteList;

    /** Runs the main looper until the value is there (at most 30 s). */
    public static <T> T await(Callable<T> value) throws Exception {
        // Polls every 10 ms for at most 30 s. On timeout it returns the last value, which is null.
        long end = System.currentTimeMillis() + 30000;
        T v;
        while ((v = value.call()) == null && System.currentTimeMillis() < end) {
            // Idling the main looper runs posted callbacks, so the fields can fill while the test
            // thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return v;
    }

    /** The views of the given type below root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> into = new ArrayList<T>();
        collect(root, type, into);
        return into;
    }

    private static <T extends View> void collect(View root, Class<T> type, List<T> into) {
        // Pre-order, depth-first, and including root itself. Hidden views are not skipped, so
        // index 0 means the first such view in the layout tree.
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
    }

    @Override
    public void initializeCallBack(ResultVo resultVo) {
        init = resultVo;
    }

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
        apply = applyCertResultVo;
    }

    @Override
    public void applyEnterpriseCertCallBack(ApplyCertResultVo applyCertResultVo) {
        applyEnt = applyCertResultVo;
    }

    @Override
    public void updateCertCallBack(ApplyCertResultVo applyCertResultVo) {
        update = applyCertResultVo;
    }

    @Override
    public void delayCertCallBack(ApplyCertResultVo applyCertResultVo) {
        delay = applyCertResultVo;
    }

    @Override
    public void updateCertStatusCallBack(ResultVo resultVo) {
        status = resultVo;
    }

    @Override
    public void genUserCSRCallBack(GenCSRResultVo genCSRResultVo) {
        csr = genCSRResultVo;
    }

    @Override
    public void reApplyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
        reApply = applyCertResultVo;
    }

    @Override
    public void signDataCallBack(SignResultVo signResultVo) {
        sign = signResultVo;
    }

    @Override
    public void checkWhiteListCallBack(ResultVo resultVo) {
        whiteList = resultVo;
    }
}
