/*
 * Mutable holder for one dialing code: name, code string, details text, an int image id and an int
 * id. The (id, name, value) constructor leaves details null and the image id 0. The four-argument
 * form leaves the id 0.
 */
package com.teldetra.forwa.a9jacodes;

public class CodesAirtel
{
    private String codeName;
    private String codeValue;
    private String airtelCodeDetails;

    public int getImgeId() {
        return imgeId;
    }

    public void setImgeId(int imgeId) {
        this.imgeId = imgeId;
    }

    private int imgeId;

    public int getId() {
        return Id;
    }

    /**
     * Has no setter, so only the three-argument constructor can give it a value other than 0.
     */
    private int Id;

    public CodesAirtel(int id,String codeName, String codeValue)
    {
        Id = id;
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public CodesAirtel(String airtelCodeDetails, String codeName, String codeValue, int imgId)
    {
        this.codeName = codeName;
        this.codeValue = codeValue;
        this.airtelCodeDetails = airtelCodeDetails;
        this.imgeId = imgId;

    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getAirtelCodeDetails() {
        return airtelCodeDetails;
    }

    public void setAirtelCodeDetails(String airtelCodeDetails) {
        this.airtelCodeDetails = airtelCodeDetails;
    }
}
