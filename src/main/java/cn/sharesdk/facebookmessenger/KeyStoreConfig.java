/*
 * Immutable description of a keystore by type, file path and password, used as the key of
 * CertTrustManager's keystore cache. equals and hashCode both cover all three fields, and two null
 * fields count as equal, so configs built from the same values land on the same cache entry.
 */
package cn.sharesdk.facebookmessenger;

class KeyStoreConfig {
	private final String type;
	private final String path;
	private final String password;

	public KeyStoreConfig(String type, String path, String password) {
		this.type = type;
		this.path = path;
		this.password = password;
	}

	public String getType() {
		return this.type;
	}

	public String getPath() {
		return this.path;
	}

	public String getPassword() {
		return this.password;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		KeyStoreConfig other = (KeyStoreConfig) obj;
		if (this.password == null) {
			if (other.password != null)
				return false;
		} else if (!(this.password.equals(other.password)))
			return false;
		if (this.path == null) {
			if (other.path != null)
				return false;
		} else if (!(this.path.equals(other.path)))
			return false;
		if (this.type == null) {
			if (other.type != null)
				return false;
		} else if (!(this.type.equals(other.type)))
			return false;
		return true;
	}

	/**
	 * Null fields contribute 0, so ("jks", null, null) hashes to
	 * 31*(31*(31*1+0)+0)+"jks".hashCode(), matching equals.
	 */
	public int hashCode() {
		int prime = 31;
		int result = 1;
		result = prime * result + ((this.password == null) ? 0 : this.password.hashCode());

		result = prime * result + ((this.path == null) ? 0 : this.path.hashCode());

		result = prime * result + ((this.type == null) ? 0 : this.type.hashCode());

		return result;
	}
}
