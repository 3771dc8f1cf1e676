/*
 * Implements AppContainerApi as a thin layer over SofDatabase, which holds app, container, MKey,
 * PIN-cache and user-log records. Inserts, row deletions and three updates pass the database's int
 * result straight back. The other updates return true only when the changed-row count is above
 * zero. Single-record lookups take the first row of the query result, or return null when it is
 * empty.
 */
package com.renlelio.mkey.sof.cert.api;

import com.renlelio.mkey.sof.cert.store.AppContainerApi;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.MKeyInfo;
import com.renlelio.mkey.sof.entity.UserLogInfo;
import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.utils.LogHelper;
import com.renlelio.mkey.sof.utils.NetworkUtils;
import com.renlelio.mkey.sof.utils.SofDatabase;
import com.renlelio.mkey.sof.utils.StringUtil;

import java.util.List;

public class MKeyStoreDelegate implements AppContainerApi {

    private SofDatabase database;

    /**
     * The field is null at construction, so the factory's SofDatabase is always stored.
     */
    public MKeyStoreDelegate() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        if (database == null) {
            database = serviceFactory.getSofDatabase();
        }
    }

    @Override
    public int addContainer(ContainerInfo containerInfo) {
        return database.insertContainerInfo(containerInfo);
    }

    @Override
    public int deleteApp(String appName) {
        return database.deleteAppInfo(appName);
    }

    @Override
    public ContainerInfo getContainer(String appName, String containerName){
        // isEmpty is called on the result directly, so the query must return a list, not null.
        // When several rows match, only the first is returned.
        List<ContainerInfo> ciList = database.queryContainerInfo(appName,containerName);
        LogHelper.e("ciList","集合是否有值"+ciList);
        ContainerInfo ci = null;
        if (!ciList.isEmpty()){
            ci =  ciList.get(0);
        }
        return ci;
    }

    @Override
    public List<ContainerInfo> listContainers(String appName) {
        return  database.queryContainersByAppName(appName);
    }

    @Override
    public int updateApp(AppInfo appInfo) {
        return  database.updateAppInfo(appInfo);
    }

    @Override
    public int setAppUploaded(String appName,int isUpload, String applicationNo) {
        return  database.updateAppInfoIsUpload(appName,isUpload,applicationNo);
    }

    @Override
    public boolean setPinSet(String appName, int isPinSet) {
        // A count of 0 gives false, and any positive count gives true.
        int retCode = database.updateAppIsPinSet(appName, isPinSet);
        return (retCode > 0);
    }

    @Override
    public int addMKey(MKeyInfo mKeyInfo) {
        return  database.insertMKeyInfo(mKeyInfo);
    }

    @Override
    public int updatePinCache(String appName,String pinHash) {
        // Unlike cachePin, this does no input checks and returns the raw count. It stamps the
        // current system time from NetworkUtils.
        return  (database.updateAppPinCache(appName ,pinHash, NetworkUtils.getSystemTime()));
    }

    @Override
    public int deleteContainers(String appName) {
        return  database.deleteContainersByAppName(appName);
    }

    @Override
    public AppInfo getApp(String appName) {
        List<AppInfo> l = database.queryAppInfo(appName);
        // Returns the first matching app, or null when none matches.
        return l.isEmpty()==false?l.get(0):null;
    }

    @Override
    public MKeyInfo getMKeyInfo() {
        return database.queryMKeyInfo();
    }

    @Override
    public int addApp(AppInfo appInfo) {
        return database.insertAppInfo(appInfo);
    }

    /**
     * Runs the same insert as addMKey.
     */
    public  int addMKeyInfo(MKeyInfo entity){
        return  (database.insertMKeyInfo(entity));
    }

    @Override
    public int addUserLog(UserLogInfo userLogInfo) {
        return  (database.insertUserLogInfo(userLogInfo));
    }

    @Override
    public boolean hasContainer(String appName, String containerName) {
        boolean retCode = false;
        // True only when a matching container exists, has a non-empty name and has a non-zero
        // isCertExist flag, so a container without a certificate gives false.
        ContainerInfo it = getContainer(appName, containerName);
        if (it != null &&  !StringUtil.isEmpty(it.getContainerName())) {
            retCode = (it.getIsCertExist() != 0);
        }
        return retCode;
    }

    @Override
    public boolean updateContainerCertNo(String appName, String containerName, long certNo,
                                 int isCertExist, String thresholdNo) {
        return (database.updateContainerCertNo(
                appName,containerName,certNo,isCertExist, thresholdNo) > 0);
    }

    @Override
    public boolean setMKeyStatus(String mKeyId, int mKeyStatus) {
        return (database.updateMkeyStatus(mKeyId,mKeyStatus) > 0);
    }

    @Override
    public boolean setMKeyUploaded(String mKeyId, int isUpload) {
        return (database.updateMkeyIsUpload(mKeyId,isUpload) > 0);
    }

    @Override
    public boolean setCertImported(String appName, String containerName, int isCertImport) {
        int count = database.updateContainerIsCertImport(appName,containerName,isCertImport);
        return (count > 0);
    }

    @Override
    public boolean setCertChangeFlag(String appName, String containerName, int certChangeFlag) {
        return (database.updateContainerCertChangeFlag(appName,containerName,certChangeFlag) > 0);
    }

    @Override
    public boolean setAppStatus(String appName, int appStatus) {
        return (database.updateAppStatus( appName, appStatus) > 0);
    }

    @Override
    public boolean cachePin(String appName, String pinHash) {
        // An empty app name or PIN hash is rejected before the database is touched.
        if (StringUtil.isEmpty(pinHash) || StringUtil.isEmpty(appName) ){
            return false;
        }
        String systemTime = NetworkUtils.getSystemTime();
        // If the system time comes back empty, nothing is written and the result is false.
        if (!StringUtil.isEmpty(systemTime)){
            int result = database.updateAppPinCache(appName,pinHash,systemTime);
            if (result > 0){
                return true;
            }else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean clearPinCache(String appName) {
        // Writes empty PIN and time values; true when the app's row was updated.
        int res = database.updateAppPinCache(appName,"","");
        if (res > 0){
            return true;
        }
        return false;
    }

    @Override
    public boolean deleteDatabase() {
        // Each call runs deleteDatabase again and returns its outcome.
        boolean retCode = database.deleteDatabase();
        return retCode;
    }

    @Override
    public void finalize() {

    }
}
