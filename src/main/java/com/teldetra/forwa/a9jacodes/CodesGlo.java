/*
 * Mutable holder for one dialing code: name, code string, details text, an int image id and an int
 * id. Each constructor fills only its own fields. The (id, name, value) form leaves the details
 * null and ImgId 0, and the four-argument form leaves Id 0.
 */
package com.teldetra.forwa.a9jacodes;

public class CodesGlo
{
    private String codeName;
    private String codeValue;

    public int getImgId() {
        return ImgId;
    }

    public void setImgId(int imgId) {
        ImgId = imgId;
    }

    private int ImgId;
    private String codeDetials;

    public String getCodeDetials() {
        return codeDetials;
    }

    public void setCodeDetials(String codeDetials) {
        this.codeDetials = codeDetials;

    }
    public int getId() {
        return Id;
    }

    /**
     * Read-only after construction, because no setter is declared.
     */
    private int Id;


    public CodesGlo(int id, String codeName,String codeValue)
    {
        Id = id;
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public CodesGlo(String codeDetials, String codeName,String codeValue, int imgId )
    {
        this.codeName = codeName;
        this.codeValue = codeValue;
        this.ImgId = imgId;
        this.codeDetials = codeDetials;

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
