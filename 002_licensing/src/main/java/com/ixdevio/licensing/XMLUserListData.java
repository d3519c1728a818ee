/*
 * Maps a user list file to XML through Simple XML: a version, the allowed user count, the names
 * and a fingerprint Code. toString builds the text the fingerprint is computed over and leaves
 * Code out, so the stored Code does not feed into its own hash.
 */
package com.ixdevio.licensing;

import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class XMLUserListData  {

    @Element
	public  String Version="1.2"; //XMLFile Version
	@Element
	public  String UserCount="0"; //Total Number of Valid Licensed Users
    /**
     * The constructor leaves this null; deserialization or setUserList fills it, and toString
     * throws NullPointerException while it is null.
     */
    @ElementList
	public List <String> UserList; //names of the licensed users
	@Element
	public  String Code = ""; //hash code over the list contents
	
	public void setVersion(String version) {
	this.Version = version;
	}
	public String getVersion() {
	return Version;
	}
	public void setUserCount(String userCount) {
	this.UserCount= userCount;
	}
	public String getUserCount() {
	return UserCount;
	}
	public void setUserList(List<String> userList) {
	this.UserList = userList;
	}
	public List<String> getUserList() {
	return UserList;
	}
	public void setCode(String code) {
	this.Code= code;
	}
	public String getCode() {
	return Code;
	}
	
	public XMLUserListData(){
		super();
		Version="1.2";
		UserCount ="0";
		Code = "";
	}
	@Override
	public String toString(){
	    // Example: Version "1.2", UserCount "2" and names u1 and u2 give "1.2,2,u1,u2"; an empty
	    // list gives "1.2,2".
	    StringBuilder returnString;
	    returnString= new StringBuilder("");
	    returnString.append(Version).append(",");
	    returnString.append(UserCount);
	    
	    Iterator<String> it = UserList.iterator();
	    while(it.hasNext()){
	    returnString.append(",").append(it.next());
	    }
		
	    return returnString.toString();
	}
    
	 
}
