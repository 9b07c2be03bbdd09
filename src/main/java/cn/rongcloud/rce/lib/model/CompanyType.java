/*
 * Maps integer codes to company kinds, 0 for normal and 1 for independent.
 */
package cn.rongcloud.rce.lib.model;

public enum  CompanyType {

  NORMAL_COMPANY(0),
  INDEPENDENT(1);

  int value;

  CompanyType(int value){
   this.value = value;
  }

  public int getValue(){
    return value;
  }

  public static CompanyType getCompanyType(int value){
    // Linear search over all constants; an unknown code such as 5 falls back to NORMAL_COMPANY
    // instead of null.
    for(CompanyType companyType:CompanyType.values()){
      if(value == companyType.value){
        return companyType;
      }
    }

    return NORMAL_COMPANY;
  }
}
