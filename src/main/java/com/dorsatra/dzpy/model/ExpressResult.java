/*
 * Plain bean holding EBusinessID, ShipperCode, a Success flag, LogisticCode, a State string and a
 * list of trace entries. The fields keep their capitalised names, so accessors such as
 * getEBusinessID and isSuccess follow them. Nothing is parsed or validated, and State stays a raw
 * string.
 */
package com.dorsatra.dzpy.model;

import java.util.List;

public class ExpressResult {

    private String EBusinessID;
    private String ShipperCode;
    private boolean Success;
    private String LogisticCode;
    private String State;
    /**
     * Null until setTraces is called. The getter hands back the same list, in whatever order the
     * setter received it.
     */
    private List<TracesEntity> Traces;

    public String getEBusinessID() {
        return EBusinessID;
    }

    public void setEBusinessID(String EBusinessID) {
        this.EBusinessID = EBusinessID;
    }

    public String getShipperCode() {
        return ShipperCode;
    }

    public void setShipperCode(String ShipperCode) {
        this.ShipperCode = ShipperCode;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getLogisticCode() {
        return LogisticCode;
    }

    public void setLogisticCode(String LogisticCode) {
        this.LogisticCode = LogisticCode;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public List<TracesEntity> getTraces() {
        return Traces;
    }

    public void setTraces(List<TracesEntity> Traces) {
        this.Traces = Traces;
    }

    /**
     * One trace step. AcceptTime is a raw string that is never parsed into a date here, paired
     * with the AcceptStation text.
     */
    public static class TracesEntity {
        private String AcceptTime;
        private String AcceptStation;

        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String AcceptTime) {
            this.AcceptTime = AcceptTime;
        }

        public String getAcceptStation() {
            return AcceptStation;
        }

        public void setAcceptStation(String AcceptStation) {
            this.AcceptStation = AcceptStation;
        }
    }
}
