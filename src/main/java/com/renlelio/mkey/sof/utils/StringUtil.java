/*
 * Static helpers for request parameters. orderByAlphabet turns a map into a key=value string
 * joined by "&" in sorted key order, and it recurses into User and Enterprise values through
 * ConvertObjToMap's reflective field map. checkSOFParams walks a parameter map in the same sorted
 * key order and returns a ResultVo holding the first rule that fails. paramDecrypt replaces
 * selected User or Enterprise fields in place with values from the ParamDecryptor singleton. The
 * regex checks isIDCard, isMobileNO and isEmail serve checkSOFParams, and the helpers share no
 * mutable state.
 */
package com.renlelio.mkey.sof.utils;

import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StringUtil {
	
	private static final String TAG = "StringUtil";

	
	/**
	 * Returns false as soon as any element is null or has zero length, and true otherwise,
	 * including for an empty array. The array itself must be non-null or the loop throws.
	 */
	public static boolean checkNull(String[] params){
		for (int i = 0; i < params.length; i++) {
			if (params[i] == null || params[i].equals("")) {
				return false;
			}
		}
		return true;
	}
	public static boolean isEmpty(String string) {
		return string == null || string.length() == 0;
	}
	
	/**
	 * Returns null rather than "" for a null or zero-length input. Otherwise each byte gives
	 * exactly two lowercase hex digits, so the result length is twice the byte count.
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			// Masking with 0xFF turns a negative byte into 0..255 before formatting, e.g. (byte)-1
			// becomes 255 and prints "ff" rather than a sign-extended "ffffffff".
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			// Values below 16 give a single hex digit and are padded with a leading zero, e.g. 10
			// gives "a", which is written as "0a".
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}
	
	/**
	 * A null or empty charSet falls back to "gb2312". Any exception, such as an unknown charset or
	 * a null src, is swallowed, and the method then returns null.
	 */
	public static byte[] getBytes(String src,String charSet){
		if (isEmpty(charSet)) {
			charSet = "gb2312";
		}
		byte[] bytes = null;
		try {
			bytes = src.getBytes(charSet);
		} catch (Exception e) {
		}
		return bytes;
	}
	
	/**
	 * Mirror of getBytes, with the same "gb2312" default. A null byte array or an unsupported
	 * charset makes the constructor throw, and the method then returns null.
	 */
	public static String getString(byte[] bytes,String charSet){
		if (isEmpty(charSet)) {
			charSet = "gb2312";
		}
		String string = null;
		try {
			string = new String(bytes,charSet);
		} catch (Exception e) {
		}
		
		return string;
	}
	
	/**
	 * Builds the string by appending each entry and then inserting "&" where an entry began, once
	 * something precedes it. Any exception is printed and yields "".
	 */
	public static String orderByAlphabet(Map<String, Object> map)
	{
		String tempString="";
		try{
			Set<String> keySet = map.keySet();
			List<String> list = new ArrayList<String>(keySet);

			// The keys are sorted first. The output order depends on this.
			Collections.sort(list);
	        // Date values are written in this compact form, e.g. 5 March 2021 14:07:09 becomes
	        // "20210305140709".
	        DateFormat sd=new SimpleDateFormat("yyyyMMddHHmmss");
			for (int i = 0; i < list.size(); i++) {
				int before = tempString.length();
				String key = list.get(i);
				Object obj = map.get(list.get(i));
				// A null value still contributes "key=" with nothing after the "=", so the key
				// stays in the output.
				if (obj==null) {
					tempString+=key+"=";
				}else if(obj.getClass()==String.class){
					// String values spelled "null" or "NULL" are skipped entirely, so neither the
					// key nor a separator is written for them.
					if (obj==null||obj.equals("null")||obj.equals("NULL")) {
						continue;
					}
					tempString+=key+"="+obj;
				}else if(obj.getClass()==Integer.class || obj.getClass()==int.class){
					tempString+=key+"="+Integer.toString((Integer)obj);
				}else if(obj.getClass()==Long.class || obj.getClass()==long.class){
					tempString+=key+"="+Long.toString((Long)obj);
				}else if(obj.getClass()==Double.class || obj.getClass()==double.class){
					tempString+=key+"="+Double.toString((Double) obj);
				}else if(obj.getClass()==Date.class){
					tempString+=key+"="+sd.format((Date) obj);
				}else if(obj.getClass() == User.class){
					// Nested User and Enterprise values are flattened reflectively and rendered
					// recursively, so their own fields are also sorted and joined by "&" inside
					// the outer value.
					LogHelper.e("--------进入转换user方法------->>", "进入该方法");
					Map<String, Object> tempMap = ConvertObjToMap(obj);
					tempString+= key+"="+orderByAlphabet(tempMap);
				}else if(obj.getClass() == Enterprise.class){
					Map<String, Object> tempMap = ConvertObjToMap(obj);
					tempString+= key+"="+orderByAlphabet(tempMap);
				}
				
				// The separator goes in only when text already existed and this pass appended
				// something. Skipped and unsupported types, such as Boolean, add nothing and so
				// leave no stray "&". Example: {b=2, a="x", c="null"} gives "a=x", then "a=x&b=2",
				// and c is dropped.
				if (before > 0 && tempString.length() > before) {
					tempString = tempString.substring(0, before) + "&" + tempString.substring(before);
				}
			}
			return tempString;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return "";
	}
	
	/**
	 * Returns null for a null object. Otherwise it maps every field declared directly on the
	 * runtime class, private and static ones included, to its current value. Inherited fields are
	 * not included, and the HashMap has no order, which is why callers sort its keys.
	 */
	public static Map<String,Object> ConvertObjToMap(Object obj){
		Map<String,Object> map = new HashMap<String,Object>();
		
		LogHelper.e("--------进入实体类转map方法------->>", "进入该方法"+obj); 
		if(obj == null){
			return null;
		}
		
		Field[] declaredFields = obj.getClass().getDeclaredFields();
		
		try {
			for (int i = 0; i < declaredFields.length; i++) {
				try {
					Field filed = obj.getClass().getDeclaredField(declaredFields[i].getName());
					// Needed to read private fields. Without it, get throws IllegalAccessException
					// and the field is left out.
					filed.setAccessible(true);
					Object value = filed.get(obj);
					// A field that cannot be read is logged and omitted, and the remaining fields
					// are still collected.
					map.put(declaredFields[i].getName(), value);
				} catch (NoSuchFieldException e) {
					LogHelper.e("--------进入实体类转map方法1------->>", "进入该方法"+e.toString()); 
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					LogHelper.e("--------进入实体类转map方法2------->>", "进入该方法"+e.toString()); 
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					LogHelper.e("--------进入实体类转map方法3------->>", "进入该方法"+e.toString()); 
					e.printStackTrace();
				}
			}
		} catch (SecurityException e1) {
			e1.printStackTrace();
			LogHelper.e("--------进入实体类转map方法------->>", "进入该方法"+e1.toString()); 
		}
		 return map;   
	}

	
	/**
	 * Starts from SAR_OK and returns on the first failure. Keys are checked in sorted order, so
	 * when several entries are invalid the alphabetically first key decides the result: an invalid
	 * "asyAlg" and a short "pin" yield SAR_ALGO_TYPE_ERR. Values of types not listed below pass
	 * unchecked.
	 */
	public static ResultVo checkSOFParams(Map<String, Object> map){
		ResultVo resultVo = new ResultVo();
		resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
		resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
		
		Set<String> keySet = map.keySet();
		List<String> list = new ArrayList<String>(keySet);

		Collections.sort(list);

		for (int i = 0; i < list.size(); i++) {
			// The trimmed key is used only for the name comparisons below. The map lookup still
			// uses the untrimmed key, so " pin" is found and then checked as "pin".
			String key = list.get(i).trim();
			Object obj = map.get(list.get(i));
			
			// 判断非空
			if (obj == null) {
				resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
						.getResultCode());
				resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
						.getResultDesc());
				return resultVo;
			} else if (obj.getClass() == String.class) {
				final String value = (String) obj;
				if (isEmpty(value)) {
					resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
							.getResultCode());
					resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
							.getResultDesc());
					return resultVo;
				} else {
					if ("userCN".equals(key)&&value.length()>128) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_LEN_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_LEN_ERR
								.getResultDesc());
						return resultVo;
					}
					
					// The two PIN_TYPE constants are accepted whatever their length. Any other pin
					// shorter than 6 characters fails with a length error, e.g. "12345" fails and
					// "123456" passes.
					if ("pin".equals(key)&&(!(ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(value)||ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(value)))&&(value.length()<6)) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_LEN_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_LEN_ERR
								.getResultDesc());
						return resultVo;
					}
					
					if ("businessUserName".equals(key)&&value.length()>32) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_LEN_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_LEN_ERR
								.getResultDesc());
						return resultVo;
					}
					
					if ("businessNO".equals(key)&&value.length()>16) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_LEN_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_LEN_ERR
								.getResultDesc());
						return resultVo;
					}
					
					if ("certApplyNO".equals(key)&&value.length()>16) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_LEN_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_LEN_ERR
								.getResultDesc());
						return resultVo;
					}
					
					// Algorithm names are valid only when the matching AlgorithmConstants lookup
					// returns non-null. "algorithm" uses the same asymmetric table as "asyAlg".
					if ("asyAlg".equals(key)&&AlgorithmConstants.getAsyNameByAsyAlgName(value)==null) {
						resultVo.setResultCode(ResultCodeConstant.SAR_ALGO_TYPE_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_ALGO_TYPE_ERR
								.getResultDesc());
						return resultVo;
					}
					
					if ("symAlg".equals(key)&&AlgorithmConstants.getSymmNameBySymmAlgName(value)==null) {
						resultVo.setResultCode(ResultCodeConstant.SAR_ALGO_TYPE_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_ALGO_TYPE_ERR
								.getResultDesc());
						return resultVo;
					}
					if ("signAlg".equals(key)&&AlgorithmConstants.getHashNameBySignAlgName(value)==null) {
						resultVo.setResultCode(ResultCodeConstant.SAR_ALGO_TYPE_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_ALGO_TYPE_ERR
								.getResultDesc());
						return resultVo;
					}
					if ("algorithm".equals(key)&&AlgorithmConstants.getAsyNameByAsyAlgName(value)==null) {
						resultVo.setResultCode(ResultCodeConstant.SAR_ALGO_TYPE_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_ALGO_TYPE_ERR
								.getResultDesc());
						return resultVo;
					}
				}
			} else if (obj.getClass() == Integer.class || obj.getClass() == int.class) {
				// Unboxes the Integer. Integer keys not named below are accepted with any value.
				final int value = (int) obj;
				if ("algKeyLen".equals(key)) {
					int[] values = new int[]{ParamConstant.ALG_KEY_LEN_256,ParamConstant.ALG_KEY_LEN_1024,ParamConstant.ALG_KEY_LEN_2048};
					boolean found = false;
					for (int j = 0; j < values.length; j++) {
						if (values[j] == value) {
							found = true;
							break;
						}
					}
					if (!found) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultDesc());
						return resultVo;
					}
				}else if ("month".equals(key)) {
					if (value < 0) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultDesc());
						return resultVo;
					}
				}else if ("userInfoType".equals(key)) {
					// The inclusive range 1..19 is accepted, so 0 and 20 both fail.
					if (value < 1 || value > 19) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultDesc());
						return resultVo;
					}
				}else if ("signDataType".equals(key)) {
					int[] values = new int[]{1,2,3};
					boolean found = false;
					for (int j = 0; j < values.length; j++) {
						if (values[j] == value) {
							found = true;
							break;
						}
					}
					if (!found) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultDesc());
						return resultVo;
					}
				}else if ("p7Type".equals(key)) {
					int[] values = new int[]{0,1};
					boolean found = false;
					for (int j = 0; j < values.length; j++) {
						if (values[j] == value) {
							found = true;
							break;
						}
					}
					if (!found) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultDesc());
						return resultVo;
					}
				}
			}else if (obj.getClass() == Long.class || obj.getClass() == long.class) {
				final long value = (long) obj;
				if ("certStatus".equals(key)) {
					// Only these three certificate-status constants are accepted for a Long
					// "certStatus". Other Long keys pass unchecked.
					long[] values = new long[]{ParamConstant.CERTSTATUS_LOCKED,ParamConstant.CERTSTATUS_REVOKE,ParamConstant.CERTSTATUS_UNLOCKED};
					boolean found = false;
					for (int j = 0; j < values.length; j++) {
						if (values[j] == value) {
							found = true;
							break;
						}
					}
					if (!found) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultDesc());
						return resultVo;
					}
				}
			}else if (obj.getClass() == User.class) {
				User user = (User) obj;
				String userName = user.getUserName();
				int cardType = user.getCardType();
				String cardNo = user.getCardNo();
				String mobile = user.getMobile();
				String email  = user.getEmail();
				// 用户名
				if (isEmpty(userName)) {
					resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
							.getResultCode());
					resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
							.getResultDesc());
					return resultVo;
				}else if (userName.length()>128) {
					resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_LEN_ERR
							.getResultCode());
					resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_LEN_ERR
							.getResultDesc());
					return resultVo;
				}
				// 证件类型
				if (cardType == ParamConstant.CARD_IDENTITY) {// 身份证
					if (!isEmpty(cardNo)
							&& !isIDCard(cardNo)) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultDesc());
						return resultVo;
					}

				} else {
					// 手机号
					if (!isEmpty(mobile)
							&& !isMobileNO(mobile)) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultDesc());
						return resultVo;
					}
					// email
					if (!isEmpty(email)
							&& !isEmail(email)) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultDesc());
						return resultVo;
					}
				}
			}else if (obj.getClass() == Enterprise.class) {
				Enterprise enterprise = (Enterprise) obj;

				// Enterprise validation takes its required name from getEntName, and that name
				// must be non-empty and at most 128 characters.
				String contactName = enterprise.getEntName();
				int contactCardType = enterprise.getContactCardType();
				String contactCardNo = enterprise.getContactCardNo();
				String contactMobile = enterprise.getContactMoblie();
				String email = enterprise.getContactEmail();

				if (isEmpty(contactName)) {
					resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
							.getResultCode());
					resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
							.getResultDesc());
					return resultVo;
				}else if (contactName.length()>128) {
					resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_LEN_ERR
							.getResultCode());
					resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_LEN_ERR
							.getResultDesc());
					return resultVo;
				}
				// 证件类型
				if (contactCardType == ParamConstant.CARD_IDENTITY) {// 身份证
					if (!isEmpty(contactCardNo)
							&& !isIDCard(contactCardNo)) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultDesc());
						return resultVo;
					}
				} else {
					// 手机号
					if (!isEmpty(contactMobile)
							&& !isMobileNO(contactMobile)) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultDesc());
						return resultVo;
					}
					// email
					if (!isEmpty(email)
							&& !isEmail(email)) {
						resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultCode());
						resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
								.getResultDesc());
						return resultVo;
					}
				}
			}else if (obj.getClass() == EncKeyInfo.class) {
				EncKeyInfo info = (EncKeyInfo) obj;
				
				String encKey = info.getEncKey();
				String encKeyType = info.getEncKeyType();
				// Both the key and its type must be non-empty, and their contents are not checked
				// further.
				if (isEmpty(encKey)||isEmpty(encKeyType)) {
					resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR
							.getResultCode());
					resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR
							.getResultDesc());
					return resultVo;
				}
			}
		}
		
		return resultVo;
	}
	
	/**
	 * Decrypts in place and returns the same object, or null if any decrypt call throws. Fields
	 * handled before the failure keep their decrypted values. obj must be non-null, because
	 * getClass is called first. Types other than User and Enterprise come back unchanged.
	 */
	public static Object paramDecrypt(Object obj){
		
		ParamDecryptor paramDecryptor = ParamDecryptor.getInstance();

		if (obj.getClass() == User.class) {
			User user = (User) obj;
			if (user!=null) {
				String userName = user.getUserName();
				String cardNo = user.getCardNo();
				String mobile = user.getMobile();
				try {
					// Only non-empty fields are decrypted, so null or "" values stay as they are.
					// The User email is never passed to the decryptor.
					if (!isEmpty(userName)) {
						userName = paramDecryptor
								.decrypt(userName);
						user.setUserName(userName);
					}
					if (!isEmpty(cardNo)) {
						cardNo = paramDecryptor
								.decrypt(cardNo);
						user.setCardNo(cardNo);
					}
					if (!isEmpty(mobile)) {
						mobile = paramDecryptor
								.decrypt(mobile);
						user.setMobile(mobile);
					}
				} catch (Exception e) {
					return null;
				}
			}
			return user;
		} else if (obj.getClass() == Enterprise.class) {
			Enterprise enterprise = (Enterprise) obj;
			if (enterprise!=null) {
				String entCreditCode = enterprise.getEntCreditCode();
				String entRegNo = enterprise.getEntRegNo();
				String entOrgCode = enterprise.getEntOrgCode();
				String entTINNo = enterprise.getEntTINNo();
				
				try {
					if (!isEmpty(entCreditCode)) {
						entCreditCode = paramDecryptor
								.decrypt(entCreditCode);
						enterprise.setEntCreditCode(entCreditCode);
					}
					if (!isEmpty(entRegNo)) {
						entRegNo = paramDecryptor
								.decrypt(entRegNo);
						enterprise.setEntRegNo(entRegNo);
					}
					if (!isEmpty(entOrgCode)) {
						entOrgCode = paramDecryptor
								.decrypt(entOrgCode);
						enterprise.setEntOrgCode(entOrgCode);
					}
					if (!isEmpty(entTINNo)) {
						entTINNo = paramDecryptor
								.decrypt(entTINNo);
						enterprise.setEntTINNo(entTINNo);
					}
				} catch (Exception e) {
					return null;
				}
			}
			return enterprise;
		} else {
			return obj;
		}
		
	}
	
	/**
	 * Accepts exactly 11 digits with a leading 1, e.g. "13800000000". A null or empty input
	 * returns false before the regex runs.
	 */
	public static boolean isMobileNO(String mobileNo) {
		if (isEmpty(mobileNo)) {
			return false;
		}
		return mobileNo.matches("^1\\d{10}$");
	}

	public static boolean isIDCard(String idCard) {
		if (isEmpty(idCard)) {
			return false;
		}
		// Accepts two forms. The first is 15 digits: a nonzero digit, 7 digits, a month, a day and
		// 3 digits. The second is 18 characters: a nonzero digit, 5 digits, a 4-digit year not
		// starting with 0, a month, a day, then 4 digits or 3 digits plus X or x.
		return idCard
				.matches("^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[Xx])$)$");
	}

	public static boolean isEmail(String email) {
		if (isEmpty(email)) {
			return false;
		}
		return email
				.matches("^([a-zA-Z0-9]+[_|\\-|\\.]?)*[a-zA-Z0-9]+@([a-zA-Z0-9]+[_|\\-|\\.]?)*[a-zA-Z0-9]+(\\.[a-zA-Z]{2,3})+$");
	}
	
}
