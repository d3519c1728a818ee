package com.ixdevio.licensing.validation;

import com.ixdevio.licensing.LicensingManager;
import com.ixdevio.licensing.UserManager;

/**
 * Use this Class to validate the user through licensing.
 */
public class Validation {
	
	/**
	 * 
	 * Main method in this class must not be called, hence it does nothing significant
	 * Below method(validateUser) must be called explicitly.
	 */
	public static void main(String[] args)throws Exception {
		// This always throws, so running this class directly never validates anything.
		throw new Exception("Call the validateUser method");
	}
	
	
	/**
	 * This method determines whether a user is valid or not through the UserManager.
	 * @param args Array whose first four elements are passed on to UserManager.validateUser.
	 * @return Returns the string containing the LicenseKey validation result, or LICENSE_INVALID if the validation could not be performed.
	 */
	public static String validateUser(String[] args){
		
		// The result starts as LICENSE_INVALID, so too few arguments or any exception both return
		// that value.
		String result = LicensingManager.LicenseInfo.LICENSE_INVALID.toString();
		if (args.length >=3){
			try{
				result =  new UserManager().validateUser(args[0], args[1], args[2], args[3]).toString();
			}catch(Exception e){
				//On any failure the result stays LICENSE_INVALID
			}
		}
		
		return result;
		
	}

}
