/*
 * Mutable holder for one dialing code: name, code string, details text, an int image id and an int
 * id. The (id, name, value) constructor leaves details null and the image id 0. The (details,
 * name, value, imgId) constructor leaves the id 0.
 */
package com.teldetra.forwa.a9jacodes;

public class CodesMtn
{
    private String codeName;
    private String codeValue;
    private String mtnCodesDetails;

    public String getMtnCodesDetails() {
        return mtnCodesDetails;
    }

    public void setMtnCodesDetails(String mtnCodesDetails) {
        this.mtnCodesDetails = mtnCodesDetails;
    }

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
     * Set only by the three-argument constructor; there is no setter.
     */
    private int Id;

    public CodesMtn(int id,String codeName, String codeValue)
    {
        Id = id;
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public CodesMtn(String mtnCodesDetails, String codeName, String codeValue, int imgId)
    {
        this.codeName = codeName;
        this.codeValue = codeValue;
        this.mtnCodesDetails = mtnCodesDetails;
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
}
