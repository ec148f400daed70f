/*
 * Lists the states an ordinance can be in, each with its JSON name and a numeric index, and maps
 * incoming names to constants without regard to case.
 */
package org.welraria.mobile.domain.temple;

public enum OrdinanceStatus {
    Ready("Ready", 0),
    InProgressPrinted("InProgressPrinted", 1),
    InProgressNotPrinted("InProgressNotPrinted", 2),
    InProgressWaiting("InProgressWaiting", 3),
    Completed("Completed", 4),
    NotAvailable("NotAvailable", 5),
    NotNeeded("NotNeeded", 6),
    SharedInProgressNotPrinted("SharedInProgressNotPrinted", 7),
    SharedInProgressPrinted("SharedInProgressPrinted", 8),

    /**
     * These indexes repeat earlier ones: NeedsMoreInformation and NotReady share 5 with
     * NotAvailable, NeedsPermission shares 0 with Ready, and NotApplicable shares 9 with Invalid.
     * An index therefore does not identify a single constant.
     */
    NeedsMoreInformation("NeedsMoreInformation", 5),
    Invalid("Invalid", 9),
    NeedsPermission("NeedsPermission", 0),
    NotReady("NotReady", 5),
    NotApplicable("NotApplicable", 9);

    private final String type;
    private final int index;

    OrdinanceStatus(String name, int index) {
		type = name;
        this.index = index;
	}

	public static OrdinanceStatus fromString(String name) {
		OrdinanceStatus[] statii = OrdinanceStatus.values();
		for(OrdinanceStatus status : statii) {
			if (status.type.equalsIgnoreCase(name)) {
				return status;
			}
		}

		// A null name also lands here, since equalsIgnoreCase(null) is false.
		return NotAvailable;
	}

    public int getIndex() {
        return index;
    }

    public String getType() {
		return type;
	}

}
