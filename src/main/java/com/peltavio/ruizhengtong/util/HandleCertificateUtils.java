/*
 * Runs the apply, renew, reissue and delete flows for personal and corporate certificates through
 * CFCAApplyHelper, keeping progress in static fields and in preferences read and written with
 * SPUtils. setEffectiveTime parses the server's operation list and decides whether one or two
 * certificates are involved. It then either applies at once, after a failure has set delete, or
 * registers the callbacks and calls start, whose result arrives in onCFCAStar. The SDK callbacks
 * read the counters frequency, delayCert, reApply, visit and cut: a value of 1 routes a result to
 * the personal branch and a higher value to the corporate branch. Each success stores the serial
 * number and calls requestRecord, whose reply in returnRcordCallback either finishes the flow or
 * starts activation. Deletion runs from deleteCertificate through the server reply and the SDK's
 * CFCADelete callback, using the preference flags DeleteLegal, DeletePersonal and deleteKey.
 */
package com.peltavio.ruizhengtong.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.peltavio.ruizhengtong.Info.CFCAGetCrtInfo;
import com.peltavio.ruizhengtong.Info.DeleteDataInfo;
import com.peltavio.ruizhengtong.Info.EffectiveTimeDataInfo;
import com.peltavio.ruizhengtong.Info.EffectiveTimeInfo;
import com.peltavio.ruizhengtong.Info.RecordInfo;
import com.peltavio.ruizhengtong.Info.ReturnResultsInfo;
import com.peltavio.ruizhengtong.Info.StarInfo;
import com.peltavio.ruizhengtong.app.service.MessageEvent;
import com.peltavio.ruizhengtong.interfaces.ReturnCallback;
import com.google.gson.Gson;
import com.rentetia.security.bean.SM2Cipher;

import org.simple.eventbus.EventBus;

public class HandleCertificateUtils {
    private static final String TAG = "HandleCertificateUtils";
    /**
     * Starts false because setEffectiveTime clears it before start. The first successful
     * onCFCAStar then sets it and calls initCFCA, and later onCFCAStar calls in the same run pick
     * the next step from the stored flags instead.
     */
    public static boolean first = false;
    /**
     * PIN given to setEffectiveTime; every later apply, delay, supplement and RestPin call made
     * from a callback reuses it.
     */
    public static String password;
    /**
     * Parsed body of the last successful setEffectiveTime. initDialog and every CFCAApplyHelper
     * call read its operation list, so it must be set before any callback in this class runs.
     */
    private static EffectiveTimeDataInfo effectiveTimeDataInfo;
    public static String certificateType = "";//申请个人证书或法人证书
    /**
     * Name for the certificate-type "1" entry, chosen by initDialog from the operation type; it is
     * sent with the record and saved as personalCAname.
     */
    public static String userName = "";
    /**
     * Same as userName, but for the certificate-type "2" entry; it is saved as corporateCAname.
     */
    public static String userNameTwo = "";
    /**
     * Set only when the operation list has exactly one or two entries; any other size leaves the
     * value from the previous run.
     */
    public static boolean double_certificate;//个人法人一起申请
    /**
     * The delete flow also uses it: in CFCADelete, 1 handles the corporate deletion result and any
     * higher value the personal one.
     */
    public static int frequency = 1;//1表示个人证书回调，其余为法人证书回调
    /**
     * Picks the personal (1) or corporate branch of onCFCADelay; onCFCAStar also reads it to
     * choose the supplement flags.
     */
    public static int delayCert = 1;
    /**
     * In double mode returnRcordCallback only finishes once this is above 1, so the first record
     * result raises it from 1 to 2 and the second one completes.
     */
    public static int visit = 1;
    /**
     * Picks the personal (1) or corporate branch of onCFCARecoveryCert.
     */
    public static int reApply = 1;
    /**
     * In double mode with a personal operation type other than "4", 1 makes
     * onCFCASwitchCertificate pass false to DoubleDelay and any other value passes true. A
     * personal delay success raises it and a corporate one resets it.
     */
    public static int cut = 1;
    /**
     * First 18 characters of the type "1" entry's idCard. It is empty when the operation type is
     * "4" or the idCard is shorter than 18 characters, and it is stored under "ComonName" on
     * success.
     */
    public static String ComonName = "";
    /**
     * Same rule as ComonName, applied to the type "2" entry.
     */
    public static String ComonNameTwo = "";
    /**
     * Constant passed as the organisation argument of every requestRecord call.
     */
    private static final String CaOrg = "2";
    /**
     * Operation type of the certificate-type "1" entry; the callbacks compare it against "1" to
     * "5" to choose the next SDK call.
     */
    public static String operationType = "";
    /**
     * Operation type of the certificate-type "2" entry, used the same way as operationType.
     */
    public static String operationTypeTwo = "";
    /**
     * Set true after a failed delay with operation type "5" or a failed recovery. The next
     * setEffectiveTime then applies directly instead of calling start, and clears the flag.
     */
    public static boolean delete;
    public static boolean automatic;
    /**
     * Set when a personal success in double mode finds the corporate operation type is "5";
     * onCFCAStar then calls the double supplement with (true, false). initParameter clears it.
     */
    public static boolean next;
    /**
     * While true, returnRcordCallback ignores successful record replies.
     */
    public static boolean invalid;//签发下载联动回调中断
    /**
     * Application context stored by setContext; every callback uses it for preferences and SDK
     * calls.
     */
    public static Context context;
    public static int num;
    /**
     * Sent as the image argument of every requestRecord call.
     */
    public static String images = "/9j/4AAQSkZJRgABAQAAAQABAAD/2wBDAAEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQH/2wBDAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQH/wAARCAEYARgDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD7iRDjIJGQpbAAyMDGOccZzkEAk44wacq7nJA+9yrbiM7RyPfngjkAfjRGoY529OPm/g3AYJGMNnPA6ZHXHNTBAu3gknO0DAC59Qu045AY4Iz6ZFfmUH7sXbW2qTafTqtk7XS0snaKasl+lt3d0vd3e+607Oza7Ps99nAFlx9w/e4XdwCRg9Aenf8ALINLEBhiRk5OGPDNglc4OcYAGBwQQTz2UblO35iDk5ySPl5AwFUDI5GcDtkipEjwpXGQC3IJ+QHOcknr3yMYxxng1ai7LyerVrWvflTet979rJOz3E72e9tLbW0WvXRPr/wLBQMoBCkDHXLcc9jnpg5LYJP4mpAg5A6kZ6DIGAMnjPGBzj68inlWPQqDwOcchTyBjjJycMO464oUY6jC59QfU44H6AY6YJqlpzaaXclq3ql1Vr2vfRrr1smJ+ejVt767LbsrO/3CKmMn3+9wQDx6gZHPqPx5xKi4DE8HoB6++ccfl+fFPAyeQCBng56n2GD1Azg47twKTavAB28EHkY5598nbjjg54pq8uV2V09bW6312vu2+tm2nHcVl19NuuvW6tbTfvsR5ZSVLAgkHkBj1B4yNwHXHQ5HQilBJycAYyCTwfbPP07cemaOmeuB6cAdO38RGRnJ56GmvnIBzuPTtwc49uOpxnr3xSd79FZdtU/J93dqzvZvZJsHu0tb9d31/PfTy1HrgDO4Zxz2A45zzzjpnuBnoa4Txx438P8Ag3RbvXNd1RNMs9MSW9uboS7ZYoYImd3jt/KlS8EmCpgkAD4zGQ4RhznxV+M/hH4R+G9R8R+JReXun6fbySzR6SI5pFKOkI3vJtgjUySJEJHdsyMIlV5CEb8Dv2oP+Ckk3j2LUNC8FeFrODRobi+eHUfFFjBe3tuZXnW1GkhIbSKF7MT7t7x3PmSohCRrGYq0oUKuIqcsKcm7py1fKukm5Nuy17t+XQipUjCMpSeybSXWybsu2idvTsm19zeLP+CovwS0zW00bSr3xPqEMc8zXmp22hrcWU6OsixwmwmfS7hVEjCTzMeaWijUGRHkz+bn7Un7Ymt/H+GfwroyJovhib/kMQWSXem6f4igF9Fe6fZS216brUSto1nbz3RuroxpeRyw2kC2b+ZX536JPN4jv9QkRpZbxzbs8kwYqqSBvNuWbBKwx7woO1cyJhR3Orql/HZWb2kDTRT3klrDp0kUOUlhcSpIySkbluJAI3TG9tsrohzFX0uFyulHlm4xm1ZtvSN9/hUkuV31TTldWd78p5lTHSqp+zSjBpRT62bfW3bRbO8WnfpbS6tX1CW4kWTyNPjFrY2UUqrGzwQQLHIFjjDxxRvJczybnBlVY4lwCSuB/wAJB5uq6JM8kkBmuobmFxmSGOO8leNyxkZAqBQtu3yBlygC4BqxaWvlX1mjrJMZftn2xFZQ8LAzxxQtujklWUhYmVXwyjeSAWBCf2Emntp00Vyl/bppapJOrFhp8puCQN3kxq/2e3eOaVlAIKuxGCK9P2dNcqnGEXey5G+ZOKb5bKKsndq0Wm09G1qvMbd+dK9ldPmfMuVXTajo7SfL7jfNdu9kcrb6hZyaZGjzi2jhnMSCV2825jF3PcNIwOAsUIJSNeRulhOF3MK7DUrK48cWWmwFZWKanY3rIuZJ2trCa702dYogEVXmk1GKWQIMuGRwFXLHlL7QnsLTxVoWrWtxFfWFxZ2kTiNWuLCdp4lladhhQkizxuduYzbTxzBsjFereDNKnm8F63K0TG+8Mz2D20jIIby6OrQRJqNkzFmCxwy2kb7xK8ZkMTrgyAsWox3TW0Va3vWiuadpOVtE42lra99dURkqja933lb37ptJO0k7qUlu+Z2te6cXdHzjb2cqzRaTdlngknabUEtR5DSzQssUcN1clJWiWCKN3S1UcPM5yHyxTUNYvvD2oWtzpAfTEDs8csdxKyTzZk+0DDAb7cMDb4PCxoANrYx6FDpe7xJ4ovlhkn03SF04Fo03RtdXUbMizny9xkW6eO2ZVBwdrDPArD8Z6RNc+FNJ1yVAl0XvklhKfLCbGe0hkSKPI8mJVu43KDO4y72YyAk6wqRqLbZRu7Pld73tZPzercbX9612zlUJKStulTd7JQTTdpN7yXNeTdnrFystfTfC3iWbxHbWP2hZotVnuIN";
    public static boolean isDownCert;

    /**
     * setEffectiveTime and deleteCertificate pass the application context here, so the static
     * field does not hold an Activity.
     */
    public static void setContext(Context context1) {
        context = context1;
    }

    public static void setPassword(String password1) {
        password = password1;
    }

    /**
     * Puts every step counter back to 1 and clears next, so the next SDK result takes the personal
     * branch. It does not touch delete, first or invalid.
     */
    public static void initParameter() {
        frequency = 1;
        visit = 1;
        delayCert = 1;
        reApply = 1;
        cut = 1;
        next=false;

    }

    /**
     * Entry point of the apply flow. It stores the context and PIN, then acts on the server
     * reply's head code.
     */
    public static void setEffectiveTime(Context context, String pin, EffectiveTimeInfo info) {
        setContext(context.getApplicationContext());
        setPassword(pin);
        // Only head code "0000" goes on to parse the body; any other code goes to the else branch
        // below.
        if (info.getHead().getCode().equals("0000")) {
            Gson gson = new Gson();
            effectiveTimeDataInfo = gson.fromJson(info.getBody(), EffectiveTimeDataInfo.class);
            // A missing body or operation list clears all six stored certificate keys and reports
            // failure code 1 with a message, so the UI shows no certificate.
            if (effectiveTimeDataInfo == null || effectiveTimeDataInfo.getOperation() == null) {
                SPUtils.put(context, "personalCA", false);
                SPUtils.put(context, "personalCASN", "");
                SPUtils.put(context, "corporateCA", false);
                SPUtils.put(context, "corporateCASN", "");
                SPUtils.put(context, "corporateCAname", "");
                SPUtils.put(context, "personalCAname", "");
                NetworkRequestUtil.returnResults(1, "下载证书失败，请重新下载证书");
                return;
            }

            // Only a single entry sets certificateType. In double mode certificateType keeps its
            // old value, because the double branches never read it.
            if (effectiveTimeDataInfo.getOperation().size() == 1) {
                double_certificate = false;
                certificateType = effectiveTimeDataInfo.getOperation().get(0).getCertificateType();
                SPUtils.put(context, "double", "1");
            } else if (effectiveTimeDataInfo.getOperation().size() == 2) {
                double_certificate = true;
                SPUtils.put(context, "double", "2");
            }

            // After a failure has set delete, the SDK is not restarted: names are reloaded and the
            // apply call is made directly, with the counters reset first.
            if (delete) {
                delete = false;
                initParameter();
                initDialog();

                if (double_certificate) {

                    CFCAApplyHelper.ApplyDoubleCertificate(context, pin, false, effectiveTimeDataInfo);
                } else {
                    // Certificate type "1" applies the personal certificate; any other value
                    // applies the corporate one.
                    if (certificateType.equals("1")) {
                        CFCAApplyHelper.ApplyPersonalCA(context, pin, effectiveTimeDataInfo);
                    } else {
                         CFCAApplyHelper.ApplyCorporateCA(context, pin, effectiveTimeDataInfo);

                        // A corporate-only run moves the counters to 2 so that onCFCAApply,
                        // onCFCADelay and onCFCARecoveryCert take their corporate branches; with 1
                        // they would treat the result as personal.
                        frequency = 2;
                        visit = 2;
                        delayCert = 2;
                        reApply = 2;
                    }
                }
            } else {
                // The callbacks are registered before start so that its result reaches onCFCAStar.
                // With first cleared, that first result goes through initCFCA.
                first = false;
                CFCAApplyHelper.setOnClickListener(cfcaApplyCallBack);
                CFCAApplyHelper.setOnFunctionClickListener(cfcaFunctionCallback);
                CFCAApplyHelper.start(context);
            }
        } else {
            // Head code "0302" clears the stored login and certificate state, posts the
            // UnTokenToLogin event and reports code 2; any other code reports code 1.
            if (info.getHead().getCode().equals("0302")) {
                UnTokenTOLogin(context);
                EventBus.getDefault().post(new MessageEvent("UnTokenToLogin"), "UnTokenToLogin");
                NetworkRequestUtil.returnResults(context, 2);
            } else {
                NetworkRequestUtil.returnResults(context, 1);
            }
        }
    }

    /**
     * Walks the operation list and fills the personal fields from the type "1" entry and the
     * corporate fields from the type "2" entry; entries of other types are ignored, and a later
     * entry of the same type overwrites an earlier one.
     */
    private static void initDialog() {
        for (int i = 0; i < effectiveTimeDataInfo.getOperation().size(); i++) {
            if (effectiveTimeDataInfo.getOperation().get(i).getCertificateType().equals("1")) {
                operationType = effectiveTimeDataInfo.getOperation().get(i).getOperationType();
                String idCard = effectiveTimeDataInfo.getOperation().get(i).getIdCard();
                // Example: an idCard of 20 characters gives its first 18; one of 17 characters, an
                // empty one, or operation type "4" gives an empty name.
                if (operationType.equals("4")) {
                    ComonName = "";
                } else {
                    if (TextUtils.isEmpty(idCard) || idCard.length() < 18) {
                        ComonName = "";
                    } else {
                        ComonName = idCard.substring(0, 18);
                    }
                }

                // Type "1" takes getName; types "2" to "5" take getCn. Any other type leaves
                // userName as it was from an earlier run.
                if (operationType.equals("1")) {
                    userName = effectiveTimeDataInfo.getOperation().get(i).getName();
                } else if (operationType.equals("2")) {
                    userName = effectiveTimeDataInfo.getOperation().get(i).getCn();
                } else if (operationType.equals("3")) {
                    userName = effectiveTimeDataInfo.getOperation().get(i).getCn();
                } else if (operationType.equals("5")) {
                    userName = effectiveTimeDataInfo.getOperation().get(i).getCn();
                } else if (operationType.equals("4")) {
                    userName = effectiveTimeDataInfo.getOperation().get(i).getCn();
                }
                // The name is not stored for operation type "4", so the earlier personalCAname
                // stays in place.
                if (!operationType.equals("4")) {
                    SPUtils.put(context, "personalCAname", userName);
                }
            } else if (effectiveTimeDataInfo.getOperation().get(i).getCertificateType().equals("2")) {
                // Mirrors the type "1" handling above, writing the *Two fields and corporateCAname
                // instead.
                operationTypeTwo = effectiveTimeDataInfo.getOperation().get(i).getOperationType();
                String idCard = effectiveTimeDataInfo.getOperation().get(i).getIdCard();
                if (operationTypeTwo.equals("4")) {
                    ComonNameTwo = "";
                } else {
                    if (TextUtils.isEmpty(idCard) || idCard.length() < 18) {
                        ComonNameTwo = "";
                    } else {
                        ComonNameTwo = idCard.substring(0, 18);
                    }
                }

                if (operationTypeTwo.equals("1")) {
                    userNameTwo = effectiveTimeDataInfo.getOperation().get(i).getName();
                } else if (operationTypeTwo.equals("2")) {
                    userNameTwo = effectiveTimeDataInfo.getOperation().get(i).getCn();
                } else if (operationTypeTwo.equals("3")) {
                    userNameTwo = effectiveTimeDataInfo.getOperation().get(i).getCn();
                } else if (operationTypeTwo.equals("5")) {
                    userNameTwo = effectiveTimeDataInfo.getOperation().get(i).getCn();
                } else if (operationTypeTwo.equals("4")) {
                    userNameTwo = effectiveTimeDataInfo.getOperation().get(i).getCn();
                }

                if (!operationTypeTwo.equals("4")) {
                    SPUtils.put(context, "corporateCAname", userNameTwo);
                }

            }
        }
    }

    /**
     * Runs from the first successful onCFCAStar. It reloads the names and issues the apply call
     * for the current mode, then also issues the supplement call when CFCAApplyHelper.Supplement
     * reports one is needed.
     */
    private static void initCFCA() {
        if (double_certificate) {
            initDialog();

            CFCAApplyHelper.ApplyDoubleCertificate(context, password, false, effectiveTimeDataInfo);
            if (CFCAApplyHelper.Supplement(context)) {
                CFCAApplyHelper.ApplySupplementDoubleCertificate(context, password, false, false, effectiveTimeDataInfo);
            }

        } else {
            if (certificateType.equals("1")) {
                initDialog();

                CFCAApplyHelper.ApplyPersonalCA(context, password, effectiveTimeDataInfo);
                if (CFCAApplyHelper.Supplement(context)) {
                    CFCAApplyHelper.ApplySupplement(context, password, false, effectiveTimeDataInfo);
                }

            } else {
                initDialog();

                CFCAApplyHelper.ApplyCorporateCA(context, password, effectiveTimeDataInfo);
                if (CFCAApplyHelper.Supplement(context)) {
                    CFCAApplyHelper.ApplySupplement(context, password, false, effectiveTimeDataInfo);
                }
                // As in setEffectiveTime, a corporate-only run moves the counters to 2 so its
                // results take the corporate branches.
                frequency = 2;
                visit = 2;
                delayCert = 2;
                reApply = 2;

            }
        }

    }

    /**
     * Receives SDK results for start, apply, delay, reissue and certificate switch, and picks the
     * next step from the counters, the operation types and the stored personalCA and corporateCA
     * flags.
     */
    private static CFCAApplyCallBack cfcaApplyCallBack = new CFCAApplyCallBack() {
        // A non-200 code reports failure with the SDK message, or a fixed text when that message
        // is empty. A 200 on the first call of a run goes to initCFCA; later calls decide the next
        // SDK call below.
        @Override
        public void onCFCAStar(StarInfo info) {
            Gson gson = new Gson();
            LogUtils.getInstance().i("httpResult", "onCFCAStar=" + gson.toJson(info));
            if (info.getCode() == 200) {
                if (first) {
                    // The personal certificate is already stored, so the work left is the
                    // corporate part or a supplement.
                    if (SPUtils.get(context, "personalCA", false).equals(true)) {
                        if (double_certificate) {
                            // Personal "5" with corporate "3" and no stored corporate certificate:
                            // while delayCert is 1 the flags are (false, true), otherwise (true,
                            // false).
                            if (operationType.equals("5") && operationTypeTwo.equals("3")
                                    && SPUtils.get(context, "corporateCA", false).equals(false)) {
                                if (delayCert == 1) {
                                    CFCAApplyHelper.ApplySupplementDoubleCertificate(context, password, false, true, effectiveTimeDataInfo);
                                } else {
                                    CFCAApplyHelper.ApplySupplementDoubleCertificate(context, password, true, false, effectiveTimeDataInfo);
                                }
                                return;
                            }
                            // Personal "5" with corporate "1" and no stored corporate certificate:
                            // while delayCert is 1 the double supplement runs, otherwise a fresh
                            // double apply with true.
                            if (operationType.equals("5") && operationTypeTwo.equals("1")
                                    && SPUtils.get(context, "corporateCA", false).equals(false)) {
                                if (delayCert == 1) {
                                    CFCAApplyHelper.ApplySupplementDoubleCertificate(context, password, false, true, effectiveTimeDataInfo);
                                } else {
                                    CFCAApplyHelper.ApplyDoubleCertificate(context, password, true, effectiveTimeDataInfo);
                                }
                                return;
                            }
                            // Corporate "5": a stored corporate certificate gives (true, true);
                            // next gives (true, false); a personal type other than "3" or "4"
                            // gives (false, true); anything else gives (true, false).
                            if (operationTypeTwo.equals("5")) {
                                if (SPUtils.get(context, "corporateCA", false).equals(true)) {
                                    CFCAApplyHelper.ApplySupplementDoubleCertificate(context, password, true, true, effectiveTimeDataInfo);
                                } else if (next) {
                                    CFCAApplyHelper.ApplySupplementDoubleCertificate(context, password, true, false, effectiveTimeDataInfo);
                                } else if (!operationType.equals("4") && !operationType.equals("3")) {
                                    CFCAApplyHelper.ApplySupplementDoubleCertificate(context, password, false, true, effectiveTimeDataInfo);
                                } else {
                                    CFCAApplyHelper.ApplySupplementDoubleCertificate(context, password, true, false, effectiveTimeDataInfo);
                                }
                            } else {
                                // Personal type "4" with corporate "1" or "3" raises every
                                // counter, for example frequency from 1 to 2, so the coming
                                // double-apply results are handled as corporate.
                                if (operationType.equals("4")) {
                                    if (operationTypeTwo.equals("1")) {
                                        frequency++;
                                        delayCert++;
                                        reApply++;
                                        visit++;
                                    } else if (operationTypeTwo.equals("3")) {
                                        frequency++;
                                        delayCert++;
                                        reApply++;
                                        visit++;
                                    }
                                }
                                CFCAApplyHelper.ApplyDoubleCertificate(context, password, true, effectiveTimeDataInfo);
                            }
                        } else if (operationType.equals("5")) {
                            CFCAApplyHelper.ApplySupplementDoubleCertificate(context, password, false, true, effectiveTimeDataInfo);
                        } else if (operationTypeTwo.equals("5")) {
                            CFCAApplyHelper.ApplySupplement(context, password, true, effectiveTimeDataInfo);
                        } else {
                            CFCAApplyHelper.ApplyCorporateCA(context, password, effectiveTimeDataInfo);
                        }
                    } else if (double_certificate) {
                        if (operationType.equals("5")) {
                            CFCAApplyHelper.ApplySupplementDoubleCertificate(context, password, false, true, effectiveTimeDataInfo);
                        } else {
                            CFCAApplyHelper.ApplyDoubleCertificate(context, password, false, effectiveTimeDataInfo);
                        }
                    } else if (operationType.equals("5")) {
                        CFCAApplyHelper.ApplySupplement(context, password, true, effectiveTimeDataInfo);
                    } else {
                        CFCAApplyHelper.ApplyPersonalCA(context, password, effectiveTimeDataInfo);
                    }
                } else {
                    // First successful start of this run: mark it, reset the counters and issue
                    // the initial apply through initCFCA.
                    automatic = false;
                    first = true;
                    initParameter();
                    initCFCA();
                }
            } else {
                NetworkRequestUtil.returnResults(1, TextUtils.isEmpty(info.getMsg()) ? "SDK初始化失败" : info.getMsg());
            }
        }

        // frequency 1 handles the personal result; any other value handles the corporate one.
        @Override
        public void onCFCAApply(CFCAGetCrtInfo cfcaGetCrtInfo) {
            Gson gson = new Gson();
            LogUtils.getInstance().i("httpResult", "onCFCAApply=" + gson.toJson(cfcaGetCrtInfo));
            if (frequency == 1) {
                if (cfcaGetCrtInfo.getCode() == 200) {
                    LogUtils.getInstance().i(TAG, "申请个人证书成功");
                    // On success the personal flag, ComonName and serial are stored, validity
                    // dates are parsed from the signing certificate, and the record is sent with
                    // certificate type "1".
                    SPUtils.put(context, "personalCA", true);
                    String certificate = cfcaGetCrtInfo.getData().getSignCertificate();

                    SPUtils.put(context, "ComonName", ComonName);
                    String startTime = CertParseUtil.StartDate(certificate);
                    String stopTime = CertParseUtil.EndDate(certificate);
                    String nameDate = userName;
                    String personal = cfcaGetCrtInfo.getData().getSerialNo();
                    String accept = cfcaGetCrtInfo.getData().getAcceptCode();
                    SPUtils.put(context, "personalCASN", personal);
                    EventBus.getDefault().post(new MessageEvent("成功"), "personalCA");
                    NetworkRequestUtil.requestRecord(context, SPUtils.get(context, "userId", "").toString(), personal, "1", ComonName, nameDate, startTime, stopTime, "0", accept, images, operationType, CaOrg, returnRcordCallback);
                    // Advancing the counters makes the next apply result in this run the corporate
                    // one.
                    frequency++;
                    delayCert++;
                    reApply++;
                    // In double mode the SDK is restarted; onCFCAStar then finds personalCA true
                    // and continues with the corporate certificate.
                    if (double_certificate ) {
                        if(operationTypeTwo.equals("5")){
                            next=true;
                        }
                            CFCAApplyHelper.start(context);
                    }
                } else {
                    // A failure record uses type "6" when the stored modify flag is "1", and type
                    // "1" otherwise.
                    if(SPUtils.get(context,"modify","").equals("1")){
                        uploadDownCertFailRecord("6");
                    }else{
                        uploadDownCertFailRecord("1");
                    }
                    NetworkRequestUtil.returnResults(1, "【"+cfcaGetCrtInfo.getCode()+"】证书申请失败");
                }
            } else {
                if (cfcaGetCrtInfo.getCode() == 200) {
                    LogUtils.getInstance().i(TAG, "申请法人证书成功");
                    SPUtils.put(context, "corporateCA", true);
                    String certificate = cfcaGetCrtInfo.getData().getSignCertificate();
                    String startTime = CertParseUtil.StartDate(certificate);
                    String stopTime = CertParseUtil.EndDate(certificate);
                    String nameDate = userNameTwo;
                    String corporate = cfcaGetCrtInfo.getData().getSerialNo();
                    String accept = cfcaGetCrtInfo.getData().getAcceptCode();
                    SPUtils.put(context, "corporateCASN", corporate);
                    NetworkRequestUtil.requestRecord(context, SPUtils.get(context, "userId", "").toString(), corporate, "2", ComonNameTwo, nameDate, startTime, stopTime, "0", accept, images, operationTypeTwo, CaOrg, returnRcordCallback);
                    // The corporate result ends the pair, so the counters go back to 1 for the
                    // next run.
                    frequency = 1;
                    delayCert = 1;
                    reApply = 1;
                } else {
                    if(SPUtils.get(context,"modify","").equals("1")){
                        uploadDownCertFailRecord("6");
                    }else{
                        uploadDownCertFailRecord("1");
                    }
                    NetworkRequestUtil.returnResults(1, "【"+cfcaGetCrtInfo.getCode()+"】证书申请失败");
                }
            }
        }

        // Empty or null messages are only logged; others are reported with code 1.
        @Override
        public void onCFCAResponseFaied(String s) {
            Gson gson = new Gson();
            LogUtils.getInstance().i("httpResult", "onCFCAResponseFaied=" + s);
            if (!TextUtils.isEmpty(s)) {
                NetworkRequestUtil.returnResults(1, s);
            }
        }

        // In double mode with personal type "4", DoubleDelay always runs with true and the
        // counters move on. Otherwise cut picks the flag, and empty input skips the call; single
        // mode delays the certificate given by certificateType.
        @Override
        public void onCFCASwitchCertificate(String s) {
            LogUtils.getInstance().i("httpResult", "onCFCASwitchCertificate=" + s);
            if (double_certificate) {
                if(operationType.equals("4")){
                    CFCAApplyHelper.DoubleDelay(context, password, true, effectiveTimeDataInfo);
                    delayCert++;
                    visit++;
                }else{
                    if (cut == 1) {
                        if (!TextUtils.isEmpty(s)) {
                            CFCAApplyHelper.DoubleDelay(context, password, false, effectiveTimeDataInfo);
                        }
                    } else {
                        if (!TextUtils.isEmpty(s)) {
                            CFCAApplyHelper.DoubleDelay(context, password, true, effectiveTimeDataInfo);
                        }
                    }
                }
            } else {
                if (certificateType.equals("1")) {
                    if (!TextUtils.isEmpty(s)) {
                        CFCAApplyHelper.PersonalCADelay(context, password, effectiveTimeDataInfo);
                    }
                } else {
                    if (!TextUtils.isEmpty(s)) {
                        CFCAApplyHelper.CorporateCADelay(context, password, effectiveTimeDataInfo);
                    }
                }
            }
        }

        // delayCert 1 handles the personal renewal and any other value the corporate one; a
        // success stores the new serial and dates just as onCFCAApply does.
        @Override
        public void onCFCADelay(CFCAGetCrtInfo info) {
            Gson gson = new Gson();
            LogUtils.getInstance().i("httpResult", "onCFCADelay=" + gson.toJson(info));
            if (delayCert == 1) {
                if (info.getCode() == 200) {
                    LogUtils.getInstance().i(TAG, "延期个人证书成功");
                    SPUtils.put(context, "personalCA", true);
                    String certificate = info.getData().getSignCertificate();
                    SPUtils.put(context, "ComonName", ComonName);
                    String startTime = CertParseUtil.StartDate(certificate);
                    String stopTime = CertParseUtil.EndDate(certificate);
                    String nameDate = userName;
                    String personal = info.getData().getSerialNo();
                    String accept = info.getData().getAcceptCode();
                    SPUtils.put(context, "personalCASN", personal);
                    // In double mode the SDK is restarted before the record is sent, so the
                    // corporate step follows; next is set when the corporate type is "5".
                    if (double_certificate ) {
                        if(operationTypeTwo.equals("5")){
                            next=true;
                        }
                        CFCAApplyHelper.start(context);
                    }
                    NetworkRequestUtil.requestRecord(context, SPUtils.get(context, "userId", "").toString(), personal, "1", ComonName, nameDate, startTime, stopTime, "0", accept, images, operationType, CaOrg, returnRcordCallback);
                    EventBus.getDefault().post(new MessageEvent("成功"), "personalCA");
                    delayCert++;
                    frequency++;
                    reApply++;
                    // cut is raised too, so a following switch callback passes true to
                    // DoubleDelay.
                    cut++;
                } else {
                    // A failed personal renewal with type "5" sets delete, clears the personal
                    // keys and posts finish. After 200 ms on a Handler it asks the server to
                    // delete certificate type 1, and the next setEffectiveTime applies directly.
                    if (operationType.equals("5")) {
                        uploadDownCertFailRecord(operationType);
                        delete = true;
                        SPUtils.put(context, "personalCA", false);
                        SPUtils.put(context, "personalCASN", "");
                        EventBus.getDefault().post(new MessageEvent("finish"), "finish");
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                NetworkRequestUtil.requestDeleteCertificate(context, SPUtils.get(context, "userId", "").toString(), 1);

                            }
                        }, 200);
                    } else {
                        // For other types the PIN of the certificate stored under personalCAname
                        // is reset with the current password before the failure is reported.
                        CFCAApplyHelper.RestPin(SPUtils.get(context, "personalCAname", "").toString(), password);
                        uploadDownCertFailRecord(operationType);
                        LogUtils.getInstance().i(TAG, "个人延期" + info.getMsg());
                        NetworkRequestUtil.returnResults(1, "【"+info.getCode()+"】证书延期失败");
                    }
                }
            } else {
                if (info.getCode() == 200) {
                    LogUtils.getInstance().i(TAG, "延期法人证书成功");
                    SPUtils.put(context, "corporateCA", true);
                    String certificate = info.getData().getSignCertificate();
                    String startTime = CertParseUtil.StartDate(certificate);
                    String stopTime = CertParseUtil.EndDate(certificate);
                    String nameDate = userNameTwo;
                    String corporate = info.getData().getSerialNo();
                    String accept = info.getData().getAcceptCode();
                    SPUtils.put(context, "corporateCASN", corporate);

                    NetworkRequestUtil.requestRecord(context, SPUtils.get(context, "userId", "").toString(), corporate, "2", ComonNameTwo, nameDate, startTime, stopTime, "0", accept, images, operationTypeTwo, CaOrg, returnRcordCallback);

                    // The corporate renewal ends the pair, so every counter, cut included, returns
                    // to 1.
                    frequency = 1;
                    delayCert = 1;
                    reApply = 1;
                    cut = 1;

                } else {
                    // A failed corporate renewal with type "5" clears both the personal and the
                    // corporate keys and asks the server to delete certificate type 2 after 200
                    // ms.
                    if (operationTypeTwo.equals("5")) {
                        uploadDownCertFailRecord(operationTypeTwo);
                        delete = true;
                        SPUtils.put(context, "personalCA", false);
                        SPUtils.put(context, "personalCASN", "");
                        SPUtils.put(context, "corporateCA", false);
                        SPUtils.put(context, "corporateCASN", "");
                        EventBus.getDefault().post(new MessageEvent("finish"), "finish");
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NetworkRequestUtil.requestDeleteCertificate(context, SPUtils.get(context, "userId", "").toString(), 2);
                            }
                        }, 200);
                    } else {
                        CFCAApplyHelper.RestPin(SPUtils.get(context, "corporateCAname", "").toString(), password);
                        uploadDownCertFailRecord(operationTypeTwo);
                        LogUtils.getInstance().i(TAG, "法人延期" + info.getMsg());
                        NetworkRequestUtil.returnResults(1, "【"+info.getCode()+"】证书延期失败");
                    }
                }
            }
        }

        // reApply 1 handles the personal reissue and any other value the corporate one.
        @Override
        public void onCFCARecoveryCert(CFCAGetCrtInfo info) {
            Gson gson = new Gson();
            LogUtils.getInstance().i("httpResult", "onCFCARecoveryCert=" + gson.toJson(info));
            if (reApply == 1) {
                if (info.getCode() == 200) {
                    LogUtils.getInstance().i(TAG, "补证个人证书成功");
                    SPUtils.put(context, "personalCA", true);
                    String certificate = info.getData().getSignCertificate();
                    SPUtils.put(context, "ComonName", ComonName);
                    String startTime = CertParseUtil.StartDate(certificate);
                    String stopTime = CertParseUtil.EndDate(certificate);
                    String nameDate = userName;
                    String personal = info.getData().getSerialNo();
                    String accept = info.getData().getAcceptCode();
                    SPUtils.put(context, "personalCASN", personal);
                    // Personal type "5" restarts the SDK and sets delayCert to 1, so the following
                    // delay result is treated as personal. For other types, only double mode
                    // restarts, and delayCert is raised so delay results go to the corporate
                    // branch.
                    if (double_certificate) {
                        if (operationType.equals("5")) {
                            CFCAApplyHelper.start(context);
                            delayCert = 1;
                        } else {

                            SPUtils.put(context, "personalCA", true);

                            CFCAApplyHelper.start(context);
                            delayCert++;

                        }
                    } else {
                        if (operationType.equals("5")) {
                            CFCAApplyHelper.start(context);
                            delayCert = 1;

                        } else {
                            SPUtils.put(context, "personalCA", true);
                            delayCert++;

                        }

                    }
                    EventBus.getDefault().post(new MessageEvent("成功"), "personalCA");
                    // No record is sent for type "5" here; the restarted SDK run carries the flow
                    // on.
                    if (!operationType.equals("5")) {
                        NetworkRequestUtil.requestRecord(context, SPUtils.get(context, "userId", "").toString(), personal, "1", ComonName, nameDate, startTime, stopTime, "0", accept, images, operationType, CaOrg, returnRcordCallback);
                    }
                    frequency++;
                    reApply++;

                } else {
                    // On failure delete is set, and the server is asked to delete the first
                    // certificate not marked stored: type 1 when personalCA is false, else type 2
                    // when corporateCA is false. When both are stored, nothing is requested.
                    uploadDownCertFailRecord(operationType);
                    delete = true;
                    if (SPUtils.get(context, "personalCA", false).equals(false))
                        NetworkRequestUtil.requestDeleteCertificate(context, SPUtils.get(context, "userId", "").toString(), 1);
                    else if (SPUtils.get(context, "corporateCA", false).equals(false))
                        NetworkRequestUtil.requestDeleteCertificate(context, SPUtils.get(context, "userId", "").toString(), 2);
                }
            } else {
                if (info.getCode() == 200) {
                    LogUtils.getInstance().i(TAG, "补证法人证书成功");
                    SPUtils.put(context, "corporateCA", true);
                    String certificate = info.getData().getSignCertificate();
                    String startTime = CertParseUtil.StartDate(certificate);
                    String stopTime = CertParseUtil.EndDate(certificate);
                    String nameDate = userNameTwo;
                    String corporate = info.getData().getSerialNo();
                    String accept = info.getData().getAcceptCode();
                    SPUtils.put(context, "corporateCASN", corporate);

                    // Corporate type "5" restarts the SDK and raises delayCert; other types send
                    // the record and reset delayCert to 1.
                    if (double_certificate) {
                        if (operationTypeTwo.equals("5")) {
                            SPUtils.put(context, "corporateCA", true);
                            CFCAApplyHelper.start(context);
                            delayCert++;
                        } else {
                            SPUtils.put(context, "corporateCA", true);
                            NetworkRequestUtil.requestRecord(context, SPUtils.get(context, "userId", "").toString(), corporate, "2", ComonNameTwo, nameDate, startTime, stopTime, "0", accept, images, operationTypeTwo, CaOrg, returnRcordCallback);
                            delayCert = 1;

                        }
                    } else {
                        if (operationTypeTwo.equals("5")) {
                            SPUtils.put(context, "corporateCA", true);
                            CFCAApplyHelper.start(context);
                            delayCert++;

                        } else {
                            NetworkRequestUtil.requestRecord(context, SPUtils.get(context, "userId", "").toString(), corporate, "2", ComonNameTwo, nameDate, startTime, stopTime, "0", accept, images, operationTypeTwo, CaOrg, returnRcordCallback);
                            SPUtils.put(context, "corporateCA", true);
                            delayCert = 1;
                        }
                    }

                    // frequency and reApply return to 1 so the next run starts on the personal
                    // branch.
                    frequency = 1;
                    reApply = 1;


                } else {
                    uploadDownCertFailRecord(operationTypeTwo);
                    delete = true;
                    if (SPUtils.get(context, "personalCA", false).equals(false))
                        NetworkRequestUtil.requestDeleteCertificate(context, SPUtils.get(context, "userId", "").toString(), 1);
                    else if (SPUtils.get(context, "corporateCA", false).equals(false))
                        NetworkRequestUtil.requestDeleteCertificate(context, SPUtils.get(context, "userId", "").toString(), 2);
                }
            }
        }
    };

    /**
     * Reports a failed step with the user id, platform label, device model, OS version, app label,
     * app version and the given operation type.
     */
    private static void uploadDownCertFailRecord(String operationType) {
        NetworkRequestUtil.uploadDownCertFailRecord(SPUtils.get(context, "userId", "").toString(), "安卓", Build.MODEL, Build.VERSION.RELEASE, "公采签", SystemUtil.getAppVersionName(context), operationType);

    }

    /**
     * Handles the server's reply to requestDelete; when that reply allows it, the SDK's Delete
     * call follows and its result arrives in CFCADelete.
     */
    private static ReturnCallback deleteReturnCallback = new ReturnCallback() {
        // Only code 0 is processed, and an empty or missing operation list ends here. Each entry
        // with exist "0" deletes the corporate certificate when DeleteLegal is set, else the
        // personal one when DeletePersonal is set; any other exist value clears deleteKey.
        @Override
        public void setReturnCallback(String json) {
            Gson gson = new Gson();
            ReturnResultsInfo returnResultsInfo = gson.fromJson(json, ReturnResultsInfo.class);
            if (returnResultsInfo.getCode() == 0) {
                DeleteDataInfo dateInfo = gson.fromJson(returnResultsInfo.getData(), DeleteDataInfo.class);
                if (dateInfo.getOperation() == null ||dateInfo.getOperation().size() <= 0) return;
                for (int i = 0; i < dateInfo.getOperation().size(); i++) {
                    if (dateInfo.getOperation().get(i).getExist().equals("0")) {
                        if (SPUtils.get(context, "DeleteLegal", false).equals(true)) {
                            CFCAApplyHelper.Delete(SPUtils.get(context, "corporateCAname", "").toString());
                        } else if (SPUtils.get(context, "DeletePersonal", false).equals(true)) {
                            CFCAApplyHelper.Delete(SPUtils.get(context, "personalCAname", "").toString());
                            SPUtils.put(context, "deleteKey", false);
                        }

                    } else {
                        SPUtils.put(context, "deleteKey", false);
                    }

                }
            }
        }
    };

    /**
     * Receives results of SDK functions; request results are reported with code 0 and failures
     * with code 1, with a null message sent as an empty one.
     */
    private static CFCAFunctionCallback cfcaFunctionCallback = new CFCAFunctionCallback() {
        @Override
        public void CFCARequest(String s) {
            String message = s;
            if (message == null) {
                message = "";
            }
            NetworkRequestUtil.returnResults(0, message);
        }

        // With frequency 1 this is the corporate deletion. A "200" clears the corporate keys and
        // flags; any other result only clears deleteKey.
        @Override
        public void CFCADelete(String s) {
            if (frequency == 1) {
                if (s.equals("200")) {
                    LogUtils.getInstance().i("httpResult", "法人删除证书成功");
                    SPUtils.put(context, "DeleteLegal", false);
                    SPUtils.put(context, "corporateCA", false);
                    SPUtils.put(context, "corporateCASN", "");
                    SPUtils.put(context, "DeletePersonal", false);
                    // With deleteKey false the personal certificate is deleted through the server
                    // first; DeletePersonal is set and frequency raised, so the next result takes
                    // the personal branch.
                    if (SPUtils.get(context, "deleteKey", false).equals(false)) {
                        NetworkRequestUtil.requestDelete(context, SPUtils.get(context, "personalCASN", "").toString(), deleteReturnCallback);
                        SPUtils.put(context, "DeletePersonal", true);
                        frequency++;
                    } else {
                        // With deleteKey set the stored personal certificate is deleted in the SDK
                        // directly; when there is none, the flow ends by clearing deleteKey.
                        if (SPUtils.get(context, "personalCA", false).equals(true)) {
                            CFCAApplyHelper.Delete(SPUtils.get(context, "personalCAname", "").toString());
                            frequency++;
                        } else {
                            if (isDownCert) {
                                SPUtils.put(context, "deleteKey", false);
                            } else {
                                SPUtils.put(context, "deleteKey", false);
                            }
                        }
                    }
                } else {
                    SPUtils.put(context, "deleteKey", false);
                }
            } else {
                // Personal deletion result: deleteKey is always cleared, and a "200" also clears
                // the personal keys, posts finish and returns frequency to 1.
                SPUtils.put(context, "deleteKey", false);
                if (s.equals("200")) {
                    LogUtils.getInstance().i("httpResult", "个人删除证书成功");
                    SPUtils.put(context, "personalCA", false);
                    SPUtils.put(context, "personalCASN", "");
                    SPUtils.put(context, "DeletePersonal", false);
                    EventBus.getDefault().post(new MessageEvent("finish"), "finish");
                    frequency = 1;
                }
            }

        }

        @Override
        public void CFCAResponseFaied(String s) {
            String message = s;
            if (message == null) {
                message = "";
            }
            NetworkRequestUtil.returnResults(1, message);

        }

        @Override
        public void CFCASM2CipherRequest(SM2Cipher sm2Cipher) {
        }

    };

    /**
     * Handles the server's reply to requestRecord after each stored certificate, deciding whether
     * the flow finishes, starts activation or rolls back the stored flags.
     */
    public static ReturnRcordCallback returnRcordCallback = new ReturnRcordCallback() {
        // In double mode the first successful reply only raises visit. For example, the personal
        // record moves visit from 1 to 2, and the corporate record then finds visit above 1 and
        // completes.
        @Override
        public void setRcord(RecordInfo recordInfo) {
            if (recordInfo.getHead().getCode().equals("0000")) {
                if (invalid) return;
                if (double_certificate) {
                    if (visit > 1) {
                        // Unless isact is "1" or whiteListState is true, the flow ends with code
                        // 0, sets agree and authorize, clears isTip and posts finish. Otherwise
                        // activation is requested with the stored wid when actType is "2", and
                        // with "1" otherwise.
                        if (!SPUtils.get(context, "isact", "").toString().equals("1") && !SPUtils.get(context,"whiteListState",false).equals(true)) {
                            NetworkRequestUtil.returnResults(context, 0);
                            SPUtils.put(context, "agree", true);
                            SPUtils.put(context, "authorize", true);
                            SPUtils.put(context, "isTip", false);
                            EventBus.getDefault().post(new MessageEvent("finish"), "finish");
                        } else {
                            if (SPUtils.get(context, "actType", "").toString().equals("2")) {
                                NetworkRequestUtil.requstAuthorizationActivation(context, SPUtils.get(context, "userId", "").toString(), SPUtils.get(context, "wid", "").toString());

                            } else {
                                NetworkRequestUtil.requstAuthorizationActivation(context, SPUtils.get(context, "userId", "").toString(), "1");
                            }
                        }
                    } else {
                        visit++;
                    }
                } else {
                    if (!SPUtils.get(context, "isact", "").toString().equals("1") && !SPUtils.get(context,"whiteListState",false).equals(true)) {
                        NetworkRequestUtil.returnResults(context, 0);
                        SPUtils.put(context, "agree", true);
                        SPUtils.put(context, "authorize", true);
                        SPUtils.put(context, "isTip", false);
                        EventBus.getDefault().post(new MessageEvent("finish"), "finish");
                    } else {
                        if (SPUtils.get(context, "actType", "").toString().equals("2")) {
                            NetworkRequestUtil.requstAuthorizationActivation(context, SPUtils.get(context, "userId", "").toString(), SPUtils.get(context, "wid", "").toString());

                        } else {
                            NetworkRequestUtil.requstAuthorizationActivation(context, SPUtils.get(context, "userId", "").toString(), "1");
                        }
                    }
                }

            } else {
                // Code "0302" clears the login state and reports code 2, without the EventBus post
                // that setEffectiveTime makes.
                if (recordInfo.getHead().getCode().equals("0302")) {
                    UnTokenTOLogin(context);
                    NetworkRequestUtil.returnResults(context, 2);
                } else {
                    // Other failures report code 1 and clear the stored flags: both in double
                    // mode, otherwise only the personal ones for record type "1" and the corporate
                    // ones for any other type.
                    NetworkRequestUtil.returnResults(context, 1);
                    if (double_certificate) {
                        SPUtils.put(context, "personalCA", false);
                        SPUtils.put(context, "personalCASN", "");
                        SPUtils.put(context, "corporateCA", false);
                        SPUtils.put(context, "corporateCASN", "");
                    } else {
                        if (recordInfo.getCertificateType().equals("1")) {
                            SPUtils.put(context, "personalCA", false);
                            SPUtils.put(context, "personalCASN", "");
                        } else {
                            SPUtils.put(context, "corporateCA", false);
                            SPUtils.put(context, "corporateCASN", "");
                        }
                    }
                    EventBus.getDefault().post(new MessageEvent("finish"), "finish");
                }
            }
        }
    };

    /**
     * Implemented by returnRcordCallback; requestRecord is given it so the record reply comes back
     * to this class.
     */
    public interface ReturnRcordCallback {
        public void setRcord(RecordInfo recordInfo);
    }

    /**
     * Clears the login, user, token and auth keys and both certificate records, and sets
     * isAgreeAgreement to true.
     */
    public static void UnTokenTOLogin(Context mcontext) {
        SPUtils.put(mcontext, "login", false);
        SPUtils.put(mcontext, "isTip", false);
        SPUtils.put(mcontext, "isAgreeAgreement", true);
        SPUtils.put(mcontext, "pin", "");
        SPUtils.put(mcontext, "isact", "");
        SPUtils.put(mcontext, "userId", "");
        SPUtils.put(mcontext, "unToken", "");
        SPUtils.put(mcontext, "authStatus", "");
        SPUtils.put(mcontext, "personalCA", false);
        SPUtils.put(mcontext, "personalCASN", "");
        SPUtils.put(mcontext, "personalCAname", "");
        SPUtils.put(mcontext, "corporateCA", false);
        SPUtils.put(mcontext, "corporateCASN", "");
        SPUtils.put(mcontext, "corporateCAname", "");
    }

    /**
     * Entry point of the delete flow. DeleteLegal is set so the first deletion is taken as
     * corporate, and frequency is expected to be 1 here. deleteKey false deletes through the
     * server first, while deleteKey set goes straight to the SDK.
     */
    public static void deleteCertificate(Context mcontext){
        setContext(mcontext.getApplicationContext());
        CFCAApplyHelper.setOnFunctionClickListener(cfcaFunctionCallback);
        SPUtils.put(mcontext, "DeleteLegal", true);

        if (SPUtils.get(mcontext, "deleteKey", false).equals(false)) {
            initDelete();
        } else {
            initDeleteCF();
        }


    }

    /**
     * A stored corporate certificate is deleted on the server by its serial and keeps DeleteLegal.
     * Otherwise a stored personal one swaps the flags to DeletePersonal and raises frequency, so
     * CFCADelete takes the personal branch. With neither stored, nothing happens.
     */
    private static void initDelete() {
        if (SPUtils.get(context, "corporateCA", false).equals(true)) {
            NetworkRequestUtil.requestDelete(context, SPUtils.get(context, "corporateCASN", "").toString(), deleteReturnCallback);

        } else {
            if (SPUtils.get(context, "personalCA", false).equals(true)) {
                NetworkRequestUtil.requestDelete(context, SPUtils.get(context, "personalCASN", "").toString(), deleteReturnCallback);
                SPUtils.put(context, "DeleteLegal", false);
                SPUtils.put(context, "DeletePersonal", true);
                frequency++;
            }
        }
    }

    /**
     * Same choice as initDelete, but the certificate is removed in the SDK by its stored name,
     * with no server call first.
     */
    private static void initDeleteCF(){
        if (SPUtils.get(context, "corporateCA", false).equals(true)) {
            CFCAApplyHelper.Delete(SPUtils.get(context, "corporateCAname", "").toString());

        } else {
            if (SPUtils.get(context, "personalCA", false).equals(true)) {
                CFCAApplyHelper.Delete(SPUtils.get(context, "personalCAname", "").toString());
                frequency++;
            }
        }

    }
}
