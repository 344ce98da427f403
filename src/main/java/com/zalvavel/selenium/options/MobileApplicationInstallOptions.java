/*
 * Collects optional settings for installing an application and writes them into command parameter
 * maps. Setters fill nullable fields, and addCommandParameters then adds each flag and value
 * through MobileOptionsUtils. The certificate user, password and params go to the helper together
 * with both a plain and a secured map and their secured flag. Values that were never set stay null
 * and reach the helpers as null.
 */
package com.zalvavel.selenium.options;

import java.util.Map;

public class MobileApplicationInstallOptions
{
    /**
     * The flags are boxed, so each has three states: null when unset, true and false.
     */
    private Boolean _dataReset;
    private Boolean _instrument;
    private Boolean _cameraInstrument;
    private Boolean _fingerprintInstrument;
    private Boolean _sensorInstrument;
    private String _certificate;
    private String _certificateUser;
    /**
     * Each secured flag is set to true only by its setSecured method; the plain setter never
     * clears it.
     */
    private boolean _securedCertificateUser = false;
    private String _certificatePassword;
    private boolean _securedCertificatePassword = false;
    private String _certificateParams;
    private boolean _securedCertificateParams = false;
    
    public void setDataReset(Boolean dataReset)
    {
        _dataReset = dataReset;
    }

    public void setInstrument(Boolean instrument)
    {
        _instrument = instrument;
    }

    public void setCameraInstrument(Boolean cameraInstrument)
    {
        _cameraInstrument = cameraInstrument;
    }

    /**
     * Takes a primitive boolean, so once called, this flag can no longer return to null through
     * the setter.
     */
    public void setFingerprintInstrument(boolean fingerprintInstrument)
    {
        _fingerprintInstrument = fingerprintInstrument;
    }

    /**
     * Like setFingerprintInstrument, this takes a primitive, so the flag cannot be reset to null
     * through it.
     */
    public void setSensorInstrument(boolean sensorInstrument)
    {
        _sensorInstrument = sensorInstrument;
    }
    
    public void setCertificate(String certificate)
    {
        _certificate = certificate;
    }
    
    public String getCertificate()
    {
        return _certificate;
    }
    
    public void setCertificateUser(String certificateUser)
    {
        _certificateUser = certificateUser;
    }
    
    public void setSecuredCertificateUser(String certificateUser)
    {
        // Marks the user as secured; a later setCertificateUser call replaces the value but leaves
        // this flag true.
        _certificateUser = certificateUser;
        _securedCertificateUser = true;
    }
    
    public void setCertificatePassword(String certificatePassword)
    {
        _certificatePassword = certificatePassword;
    }
    
    public void setSecuredCertificatePassword(String certificatePassword)
    {
        _certificatePassword = certificatePassword;
        _securedCertificatePassword = true;
    }
    
    public void setCertificateParams(String certificateParams)
    {
        _certificateParams = certificateParams;
    }
    
    public void setSecuredCertificateParams(String certificateParams)
    {
        _certificateParams = certificateParams;
        _securedCertificateParams = true;
    }

    void addCommandParameters(Map<String, String> params, Map<String, String> securedParams)
    {
        // Each flag is written under its key and paired with the words for its true and false
        // states, such as instrument and noinstrument.
        MobileOptionsUtils.addBooleanCommandParameter("instrument", _instrument, "instrument", "noinstrument", params);
        MobileOptionsUtils.addBooleanCommandParameter("cameraInstrument", _cameraInstrument,
                "camera", "nocamera", params);
        MobileOptionsUtils.addBooleanCommandParameter("fingerprintInstrument", _fingerprintInstrument, 
                "fingerprint", "nofingerprint", params);
        MobileOptionsUtils.addBooleanCommandParameter("sensorInstrument", _sensorInstrument, 
                "sensor", "nosensor", params);
        MobileOptionsUtils.addBooleanCommandParameter("dataReset", _dataReset, "reset", "noreset", params);
        // The certificate path goes in as a plain string under certificate.file and has no secured
        // variant.
        MobileOptionsUtils.addStringCommandParameter("certificate.file", _certificate, params);
        // These three values go to addTextParameter with both maps and their secured flag, so the
        // flag set by the matching setter decides inside the helper how each value is added.
        MobileOptionsUtils.addTextParameter(params, securedParams,
                _securedCertificateUser, "certificate.user", _certificateUser);
        MobileOptionsUtils.addTextParameter(params, securedParams,
                _securedCertificatePassword, "certificate.password", _certificatePassword);
        MobileOptionsUtils.addTextParameter(params, securedParams,
                _securedCertificateParams, "certificate.params", _certificateParams);
    }
}
