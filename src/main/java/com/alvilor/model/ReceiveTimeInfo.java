/*
 * Holds a receiving time window and a separate urgent window as Date pairs, with flags for
 * tomorrow and urgency. Accessors only store and return references. Date objects are mutable and
 * are not copied here, so changing a returned Date changes this object's state. No setter checks
 * that a start comes before its end.
 */
package com.alvilor.model;

import java.util.Date;

public class ReceiveTimeInfo extends BaseInfo {
    private boolean isTomorrow;
    private Date startDate;
    private Date endDate;
    private Date urgentStartDate;
    private Date urgentEndDate;
    private boolean isUrgent;

    public boolean isTomorrow() {
        return isTomorrow;
    }

    public Date getUrgentEndDate() {
        return urgentEndDate;
    }

    public Date getUrgentStartDate() {
        return urgentStartDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean isUrgent() {
        return isUrgent;
    }

    public void setTomorrow(boolean tomorrow) {
        isTomorrow = tomorrow;
    }

    public void setUrgentEndDate(Date urgentEndDate) {
        this.urgentEndDate = urgentEndDate;
    }

    public void setUrgentStartDate(Date urgentStartDate) {
        this.urgentStartDate = urgentStartDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setUrgent(boolean urgent) {
        isUrgent = urgent;
    }
}
