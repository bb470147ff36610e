// Plain stand-in for the host platform.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {
	String getDeveloper();

	String getBizCode();

	String getBizDesc();
}
