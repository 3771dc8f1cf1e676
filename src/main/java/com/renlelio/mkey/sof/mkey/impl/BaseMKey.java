/*
 * Carries out the MKey operations common to every key variant by delegating to two collaborators
 * that it takes from ServiceFactoryImpl. A ComponentFactory handles initialization, the version,
 * the PIN change, key deletion and the last error, while a CertManager supplies the current and
 * full certificate lists. bindContext must run before any other call, because until then context,
 * operator and certStore are null and each delegating method throws NullPointerException.
 */
package com.renlelio.mkey.sof.mkey.impl;

import android.content.Context;

import com.renlelio.mkey.sof.cert.CertManager;
import com.renlelio.mkey.sof.cert.ComponentFactory;
import com.renlelio.mkey.sof.cert.apply.MKeyManager;
import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.mkey.MKey;

import java.util.List;

public class BaseMKey implements MKey {
	
	Context context;
	ComponentFactory operator;
	CertManager certStore;
	
	public BaseMKey() {
		super();
		// Each construction resets the static MKeyManager.initialized flag, which is shared across
		// all instances.
		MKeyManager.initialized = false;
	}
	
	public BaseMKey bindContext(Context context) {
		// Fills operator, certStore and context from the service factory for this context;
		// subclasses override this method and route back to it through their attachContext.
		ServiceFactory serviceFactory = ServiceFactoryImpl.initInstance(context);
		this.operator = serviceFactory.getComponentFactory();
		this.certStore = serviceFactory.getCertManager();
		this.context = context;
		return this;
	}

	/**
	 * 初始化接口
	 * 
	 * @param appId 客户标识
	 * @param secretKey 客户机密
	 * @param url 容器服务地址
	 */
	@Override
	public void initialize(String appId, String secretKey, String url) {
		// the bound context is expected to implement InitializeCallBack
		InitializeCallBack initializeCallBack = (InitializeCallBack) context;
		// The bound context is itself passed as the callback, so the initialization result goes
		// back to whatever object was bound.
		operator.initialize(appId, secretKey, url, initializeCallBack);
	}

	@Override
	public List<UserCert> getAllUserList() {
		return certStore.getCertList();
	}

	@Override
	public ResultVo getLastError() {
		return operator.getResult();
	}

	@Override
	public UserCert getUserList() {
		return certStore.getCurrentCert();
	}

	@Override
	public String getVersion() {
		return operator.getVersion();
	}

	@Override
	public boolean deleteKey() {
		return operator.deleteKey();
	}

	@Override
	public boolean modifyPIN(String oldPin, String newPin) {
		return operator.changePin(oldPin, newPin);
	}

	@Override
	public void finalize() {
	}

	@Override
	public boolean setCertTrustList(String certList, String certType, long timeout) {
		return false;
	}

	@Override
	public String getExterCertInfo(String certName, int certInfoType) {
		return "";
	}

	@Override
	public String getExterCertInfoByOid(String containerName, String oid) {
		return "";
	}
	
	@Override
	public boolean validateCert(String cert) {
		return false;
	}

}
