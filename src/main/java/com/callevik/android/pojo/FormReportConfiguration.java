/*
 * Serializable bean pairing a report identifier with its display settings, which are a nested pair
 * of free-form mode and display-type strings.
 */
package com.callevik.android.pojo;

import java.io.Serializable;
import java.util.UUID;

public class FormReportConfiguration implements Serializable {
	/**
	 * A fixed serial version keeps previously serialized instances readable after compatible
	 * edits.
	 */
	private static final long serialVersionUID = 4358362967429015282L;
	
	private UUID reportId;
	private ReportDisplayConfiguration reportDisplayConfiguration;

	public UUID getReportId() {
		return reportId;
	}

	public void setReportId(UUID reportId) {
		this.reportId = reportId;
	}

	public ReportDisplayConfiguration getReportDisplayConfiguration() {
		return reportDisplayConfiguration;
	}

	public void setReportDisplayConfiguration(
			ReportDisplayConfiguration reportDisplayConfiguration) {
		this.reportDisplayConfiguration = reportDisplayConfiguration;
	}

	@Override
	public String toString() {
		// The output is labelled ClassPojo rather than the class name, and it embeds the nested
		// object's own toString, or null when that object is unset.
		return "ClassPojo [reportId = " + reportId
				+ ", reportDisplayConfiguration = "
				+ reportDisplayConfiguration + "]";
	}

	/**
	 * Being static, it serializes without an enclosing instance, and it must be Serializable or
	 * serializing the outer object fails.
	 */
	public static class ReportDisplayConfiguration implements Serializable {

		private static final long serialVersionUID = -8837407270712806554L;

		private String mode;
		private String displayType;

		public String getMode() {
			return mode;
		}

		public void setMode(String mode) {
			this.mode = mode;
		}

		public String getDisplayType() {
			return displayType;
		}

		public void setDisplayType(String displayType) {
			this.displayType = displayType;
		}

		@Override
		public String toString() {
			return "ClassPojo [mode = " + mode + ", displayType = "
					+ displayType + "]";
		}
	}
}
