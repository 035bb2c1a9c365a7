/*
 * Mutable holder for one dialing code: name, code string, details text, an int image id and an int
 * id. The four-argument constructor leaves the id 0, while the (id, name, value) form leaves
 * details null and the image id 0.
 */
package com.teldetra.forwa.a9jacodes;

public class CodesEtisalat
{
    private String codeName;
    private String codeValue;
    private String etiCodeDetails;

    public String getEtiCodeDetails() {
        return etiCodeDetails;
    }

    public void setEtiCodeDetails(String etiCodeDetails) {
        this.etiCodeDetails = etiCodeDetails;
    }

    public int getImgaId() {
        return imgaId;
    }

    public void setImgaId(int imgaId) {
        this.imgaId = imgaId;
    }

    private int imgaId;

    public int getId() {
        return Id;
    }

    /**
     * No setter exists; objects made by the four-argument constructor keep 0 here.
     */
    private int Id;

    public CodesEtisalat(String etiCodeDetails, String codeName, String codeValue, int imgId)
    {
        this.codeName = codeName;
        this.codeValue = codeValue;
        this.etiCodeDetails = etiCodeDetails;
        this.imgaId = imgId;

    }

    public CodesEtisalat(int id, String codeName,String codeValue)
    {
        Id = id;
        this.codeName = codeName;
        this.codeValue = codeValue;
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
}
