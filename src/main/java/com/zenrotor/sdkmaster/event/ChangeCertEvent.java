/*
 * Carries a CertType value, which stays null after the empty constructor until setCertType is
 * called.
 */
package com.zenrotor.sdkmaster.event;

public class ChangeCertEvent {
    private CertType certType;

    public ChangeCertEvent() {
    }

    public ChangeCertEvent(CertType certType) {
        this.certType = certType;
    }

    public CertType getCertType() {
        return certType;
    }

    public void setCertType(CertType certType) {
        this.certType = certType;
    }
}
