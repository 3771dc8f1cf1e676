/*
 * Passes user-log inserts, per-user deletes and full listings straight to the SofDatabase from the
 * service factory and returns its results unchanged. Every method dereferences store, which only
 * the constructor sets.
 */
package com.renlelio.mkey.sof.cert.api;

import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.cert.store.UserLogApi;
import com.renlelio.mkey.sof.entity.UserLogInfo;
import com.renlelio.mkey.sof.utils.SofDatabase;

import java.util.List;

public class UserLogDao implements UserLogApi {

    private SofDatabase store;

    public UserLogDao() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        if (null == store) {
            store = serviceFactory.getSofDatabase();
        }
    }

    @Override
    public int addLog(UserLogInfo val) {
        return store.insertUserLogInfo(val);
    }

    @Override
    public int deleteLog(String businessUserName) {
        return store.deleteUserLogInfosByUser(businessUserName);
    }

    @Override
    public List<UserLogInfo> listLogs() {
        return store.queryAllUserLogInfos();
    }

    /**
     * Returns the number of rows stored in user_log_info.
     */
    @Override
    public int countLogs() {
        // Builds the full list and takes its size, so the count matches a listLogs result taken at
        // the same moment.
        return store.queryAllUserLogInfos().size();
    }
}
