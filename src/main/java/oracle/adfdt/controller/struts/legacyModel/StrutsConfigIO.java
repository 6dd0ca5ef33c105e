package oracle.adfdt.controller.struts.legacyModel;

import java.io.IOException;
import java.net.URL;

import oracle.adfdt.controller.struts.StrutsConstants;
import oracle.jdeveloper.deploy.common.DescriptorIO;

/**
 * Provides load utilities for struts-config descriptors, always using the
 * struts-config_1_1.dtd version of StrutsConfigModel.
 */
public class StrutsConfigIO extends DescriptorIO implements StrutsConstants {

	/**
	 * Private: instances come only from newLatest, directly or through newFromSystemID. The model
	 * class is resolved once and cached.
	 */
	private StrutsConfigIO(String publicID, String systemID) {
		super((strutsConfigModelClass != null ? strutsConfigModelClass
				: (strutsConfigModelClass = classForName("oracle.adfdt.controller.struts.legacyModel.StrutsConfigModel"))),
				"struts-config", publicID, systemID);
	}

	/**
	 * Returns a StrutsConfigIO instance for the latest version.
	 */
	public static StrutsConfigIO newLatest() {
		return new StrutsConfigIO(
				"-//Apache Software Foundation//DTD Struts Configuration 1.1//EN",
				"http://jakarta.apache.org/struts/dtds/struts-config_1_1.dtd");
	}

	/**
	 * Returns a StrutsConfigIO instance for the latest version, whatever system ID is given.
	 */
	public static StrutsConfigIO newFromSystemID(String systemID) {
		// The argument is ignored; every caller gets the 1.1 descriptor.
		return newLatest();
	}

	protected String getMinimumRequiredVersion(Object obj) {
		// Always the 1.1 system ID, whatever obj is.
		return getSystemID();
	}

	/**
	 * Maps the struts-config 1.1 system ID to 1 and any other to 2.
	 */
	protected int mapVersionToInt(String stringValue) {
		// Comparing with null yields 2 rather than throwing.
		return "http://jakarta.apache.org/struts/dtds/struts-config_1_1.dtd".equals(stringValue) ? 1
				: 2;
	}

	protected DescriptorIO newDescriptorIO(String systemID) {
		// Any requested system ID resolves to the 1.1 instance.
		return newFromSystemID(systemID);
	}

	public StrutsConfigModel loadStrutsConfig(URL url) throws IOException {
		// Throws ClassCastException if load returns something other than a StrutsConfigModel.
		return (StrutsConfigModel) load(url);
	}

	static Class classForName(String classname) {
		try {
			return Class.forName(classname);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class strutsConfigModelClass;
}
