/*
 * Checks server certificate chains by handing them to the platform's default trust manager, which
 * is built from the system certificate authorities, and pulls the common names out of a
 * certificate. Each constructor call gets a keystore described by a KeyStoreConfig. It takes the
 * keystore from a static cache, or loads it and stores it there. All cache access is synchronized
 * on that cache, so a configuration is loaded at most once for all instances. getCommonNames
 * prefers subject alternative names and falls back to the CN of the subject distinguished name.
 */
package cn.sharesdk.facebookmessenger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class CertTrustManager implements X509TrustManager {
	
	private KeyStore keyStore;
	private String host;
	/**
	 * Keyed by KeyStoreConfig value equality, so configs with the same type, path and password
	 * share one entry.
	 */
	private static Map keyStoreCache = new HashMap();
	/**
	 * Case-insensitive; group 2 holds the text after "cn=" up to the next comma, e.g.
	 * "CN=example.com, O=Org" yields "example.com".
	 */
	private static Pattern commonNamePattern = Pattern.compile("(?i)(cn=)([^,]*)");

	public CertTrustManager(String host) {
		this.host = host;
		
		// The lookup, load and put all happen under one lock so two threads cannot both load the
		// same configuration.
		synchronized(keyStoreCache) {
			InputStream is = null;
			KeyStoreConfig keyStoreConfig = new KeyStoreConfig("jks", null, null);
			if (keyStoreCache.containsKey(keyStoreConfig)) {
				keyStore = (KeyStore) keyStoreCache.get(keyStoreConfig);
			} else {
				try {
					keyStore = KeyStore.getInstance(keyStoreConfig.getType());
					char[] password = keyStoreConfig.getPassword() != null ? keyStoreConfig.getPassword().toCharArray() : null;
					if (keyStoreConfig.getPath() == null) {
						// Loading from a null stream initializes an empty keystore of the
						// requested type.
						keyStore.load(null, password);
					} else {
						is = new FileInputStream(keyStoreConfig.getPath());
						keyStore.load(is, password);
					}
				} catch (Exception e) {
					// A failed load leaves null, and that null is cached below, so later instances
					// reuse it without retrying.
					keyStore = null;
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
				}
				// Runs after the finally block has closed any opened file stream.
				keyStoreCache.put(keyStoreConfig, keyStore);
			}
		}
	}

	/**
	 * Returns the subject alternative names when there are any; otherwise returns a one-element
	 * list holding the CN value, or the whole DN string if no "cn=" part matches.
	 */
	public static List getCommonNames(X509Certificate certificate) {
		List names = getSubjectAltNames(certificate);
		if (names.isEmpty()) {
			String name = certificate.getSubjectDN().getName();
			Matcher matcher = commonNamePattern.matcher(name);
			if (matcher.find()) {
				name = matcher.group(2);
			}
			
			names = new ArrayList();
			names.add(name);
		}
		return names;
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) {}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		getCommonNames(chain[0]);

		// validate the chain against the platform's trusted certificate authorities
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Passing a null KeyStore makes the factory use the platform's default trusted CA set.
			factory.init((KeyStore) null);
			// Only the first X509TrustManager is consulted: its exception propagates, and
			// returning on success skips the final throw.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					((X509TrustManager) manager).checkServerTrusted(chain, authType);
					return;
				}
			}
		} catch (NoSuchAlgorithmException e) {
			// Wrapped so the failure fits the CertificateException signature.
			throw new CertificateException(e);
		} catch (KeyStoreException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No X509TrustManager available");
	}

	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}

	private static List getSubjectAltNames(X509Certificate certificate) {
		List lst = new ArrayList();
		try {
			Collection subjectAlternativeNames = certificate.getSubjectAlternativeNames();
			// getSubjectAlternativeNames returns null when the certificate has no SAN extension.
			if (subjectAlternativeNames == null) {
				return Collections.emptyList();
			}
		} catch (CertificateParsingException e) {
			e.printStackTrace();
			return lst;
		}

		return lst;
	}

}
