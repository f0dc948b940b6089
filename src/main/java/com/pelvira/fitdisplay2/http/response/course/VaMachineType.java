/*
 * Carries one machine-type entry as three strings (an id, a type and a display name) with plain
 * accessors and no logic.
 */
package com.pelvira.fitdisplay2.http.response.course;

public class VaMachineType {

    /**
     * bMACHINEID : 0
     * bMACHINETYPE : 0
     * mDISPLAYNAME : 跑步機
     */

    private String bMACHINEID;
    /**
     * The id and the type are kept as strings even though the sample values are numbers, so any
     * numeric comparison needs a parse first.
     */
    private String bMACHINETYPE;
    private String mDISPLAYNAME;

    public String getbMACHINEID() {
        return bMACHINEID;
    }

    public void setbMACHINEID(String bMACHINEID) {
        this.bMACHINEID = bMACHINEID;
    }

    public String getbMACHINETYPE() {
        return bMACHINETYPE;
    }

    public void setbMACHINETYPE(String bMACHINETYPE) {
        this.bMACHINETYPE = bMACHINETYPE;
    }

    public String getmDISPLAYNAME() {
        return mDISPLAYNAME;
    }

    public void setmDISPLAYNAME(String mDISPLAYNAME) {
        this.mDISPLAYNAME = mDISPLAYNAME;
    }
}
