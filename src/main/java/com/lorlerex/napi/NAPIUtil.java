package com.lorlerex.napi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.wacapps.napi.android.AndroidWacPaymentService;
import net.wacapps.napi.android.WacNapiContext;
import net.wacapps.napi.api.WacEndpoints;

/**
 * @desc It is used to store configuration parameters of the application
 * This is the best place to see all important parameters from the app
 */
public class NAPIUtil {
	private final static String LOG_TAG = "NAPIUtil";

	private String apiKey;
	private String applicationId;
	private String developerName;
	private String sharedSecret;
	private String operatorMCC;
	private String operatorMNC;

	AndroidWacPaymentService androidWacPaymentService;

	private NAPIUtil() {

	}

	/**
	 * @desc Used to set main parameters for the first time app is loaded that
	 * is, This method is meant to be called only once per app; later calls are ignored.
	 *
	 * @param apiKey Key associated to developer account
	 * @param applicationId ID used to identify the current app
	 * @param developerName Your Business reader Name
	 * @param sharedSecret Shared key used to identify the current app
	 * @param operatorMCC This is your mobile carrier MCC
	 * @param operatorMNC This is your mobile carrier MNC
	 */

	public static synchronized void configure(String apiKey, String applicationId, String developerName, String sharedSecret, String operatorMCC, String operatorMNC) {
		// Only the first call takes effect; later calls with different values are dropped without
		// notice, even if the earlier values were wrong.
		if (_INSTANCE == null) {
			_INSTANCE = new NAPIUtil(apiKey, applicationId, developerName, sharedSecret, operatorMCC, operatorMNC);
		}
	}

	/**
	 * Stores the configuration and registers a WAC payment service if none is set yet
	 *
	 * @param apiKey
	 * @param applicationId
	 * @param developerName
	 * @param sharedSecret
	 * @param operatorMCC
	 * @param operatorMNC
	 */
	private NAPIUtil(String apiKey, String applicationId, String developerName, String sharedSecret, String operatorMCC, String operatorMNC) {
		this.apiKey = apiKey;
		this.applicationId = applicationId;
		this.developerName = developerName;
		this.sharedSecret = sharedSecret;
		this.operatorMCC = operatorMCC;
		this.operatorMNC = operatorMNC;

		WacNapiContext wacNapiContext = WacNapiContext.getInstance();
		// An existing payment service in the shared WacNapiContext is kept; in that case
		// androidWacPaymentService stays null and the endpoints are left as they were.
		if (wacNapiContext.getPaymentService() == null) {
			wacNapiContext.setEndPoints(new WacEndpoints(10115));
			androidWacPaymentService = new AndroidWacPaymentService();
			wacNapiContext.setPaymentService(androidWacPaymentService);
		}
	}

	/**
	 * Main object, there can only be one...
	 */
	private static NAPIUtil _INSTANCE = null;

	/**
	 * @return the configured instance, or null before configure() is called
	 */
	public static NAPIUtil getInstance() {
		return _INSTANCE;
	}

	public String getApiKey() {
		return apiKey;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getDeveloperName() {
		return developerName;
	}

	public String getSharedSecret() {
		return sharedSecret;
	}

	/**
	 * Always returns false
	 */
	public boolean isStateOK() {
		return false;
	}

	/**
	 * returns the content of a stream in form of String, or null on read error
	 *
	 * @param fis
	 * @return
	 */
	private static String getFileString(InputStream fis) {
		BufferedReader br = null;
		StringBuilder strb = new StringBuilder();
		try {
			br = new BufferedReader(new InputStreamReader(fis));
			String line;
			// readLine strips line terminators and each line gets '\n' back, so "a\r\nb" becomes
			// "a\nb\n": line endings are normalised and a last line always ends with a newline.
			while ((line = br.readLine()) != null) {
				strb.append(line);
				strb.append('\n');
			}
		} catch (IOException e) {
			// Partial content read before the error is discarded; the stream is not closed by this
			// method on any path.
			return null;
		}
		return strb.toString();
	}
}
