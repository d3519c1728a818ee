/*
 * Collects the fields of a license request interactively and hands them to
 * LicensingManager.createLicenseRequestFile, printing whether the file was written. Each field is
 * read from the system console if there is one, or else from standard input through one shared
 * static reader, and the prompt repeats until the answer is non-empty and, where allowed values
 * are given, one of them. The product choices come from an XML file that the constructor reads, so
 * an instance must exist before the product prompt is built.
 */
package com.ixdevio.licensing.requestmanager;

import com.ixdevio.licensing.LicensingManager;

import java.io.BufferedReader;
import java.io.Console;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
* 
* This class can called via Command Line to generate the Request file for license key generation. Will display all required fields to fill out and
* validates the inputs based on required fields and on allowed inputs.
* 
*/

public class GenerateRequest {

	/**
	 * Stores the list of all product types
	 */
	private String productsList = "";

	/**
	 * Stores the default product index
	 */
	private int defaultProductIndex = 0;
	
	/**
	 * Relative path, resolved against the working directory; the constructor retries it one
	 * directory up.
	 */
	private String productTypeFilePath = "./productTypes.xml";

	/**
	 * One reader on System.in serves all prompts when there is no console
	 */
	private static BufferedReader bufferRead = null;

	/**
	 * It calls for user inputs and pass them on to generate the request file.
	 * 
	 * @param argv Data entered via commandLine
	 */
	public static void main(String argv[]) {

		// Constructing the instance loads the product list, which the Product Type prompt below
		// needs.
		GenerateRequest generateRequest = new GenerateRequest();
		
		String companyName = getConsoleInput("Company Name");
		String email = getConsoleInput("Email");
		String computerName = getConsoleInput("Computer Name");
		// The separator "[|]" is a regex character class matching a literal pipe; a bare "|" given
		// to String.split would split between every character.
		String serverType = getConsoleInput("Server Type", "Production", "Production|Development|Test", "[|]");
		// With no product file found, the list is empty, so there is no allowed-values check and
		// the default is "", which forces the user to type some value.
		String productType = getConsoleInput("Product Type", generateRequest.getDefaultProduct("[|]"), generateRequest.getProductsList(), "[|]");
		String userCount = getConsoleInput("User Count", "0");
		String unlimitedUsers = getConsoleInput("Unlimited Users", "False", "False|True", "[|]");		
		String filePath = getConsoleInput("The Request File generation Location", "/tmp/LicenseRequest.xml");

		LicensingManager licensingManager = new LicensingManager();
		
		Boolean generatedRequest = licensingManager.createLicenseRequestFile(companyName, email, computerName, serverType, productType, userCount,unlimitedUsers,filePath);
			
		if(generatedRequest){
			System.out.println("Request File generation Successful.");
		}else{
			System.out.println("Request File generation Failed!!!!!!");
		}

	}/* main */
	private GenerateRequest(){
	        
		// Products are joined with "|" so that the "[|]" pattern used by the prompts splits them
		// back apart.
		setProductsList(getProductTypesfromFile(productTypeFilePath, "|"));

		//If nothing was found, look for the file in the parent directory
    	if ((productTypeFilePath.startsWith("./")) && ("".equals(getProductsList()))) {
            // "./productTypes.xml" becomes "../productTypes.xml" here.
            setProductsList(getProductTypesfromFile("." + productTypeFilePath, "|"));
        }
        
        // Index 0 makes the first productType in the file the default.
        setDefaultProductIndex(0);
	}
	
	private static String getProductTypesfromFile(String productTypeFileName, String separator){
        String returnValue = "";
       	DocumentBuilder dBuilder = null;
        Document doc = null;
		try{

            //Open XmlDocument file
            File fXmlFile = new File(productTypeFileName);
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // External entities are turned off, so parsing does not pull in content from outside
            // the file.
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setExpandEntityReferences(false);
            dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(fXmlFile);

			//Check if root section exists.
            NodeList nRoot = doc.getElementsByTagName("root");
            // With no root element the result is "", which the caller treats as "no products".
            if (nRoot == null || nRoot.item(0) == null) {
            	return returnValue;
            }
            Node nNode = nRoot.item(0);

            if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                Element eElement = (Element) nNode;

                //Read all productTypes from XmlFile
                NodeList nProductTypes = eElement.getElementsByTagName("productType");
                if (nProductTypes ==  null || nProductTypes.item(0) == null) {
                    return returnValue;
                }
                //use first productType as default product type
                returnValue = nProductTypes.item(0).getTextContent();
                for (int i = 1; i < nProductTypes.getLength(); i++) {
                    returnValue = returnValue.concat(separator).concat(nProductTypes.item(i).getTextContent());
                }

            }
        } catch (ParserConfigurationException e) {
			// On a missing or unparsable file the message is printed and "" is returned.
			System.out.println("Error Parsing the xml file : " + productTypeFileName);
		} catch (SAXException e) {
			System.out.println("Error Parsing the xml file : " + productTypeFileName);
		} catch (IOException e) {
			System.out.println("Error Parsing the xml file : " + productTypeFileName);
		}
        return returnValue;
    }

	/**
	 * 
	 * Prompts the user to enter the console input for the fields
	 *
	 */

	private static String getConsoleInput(String prompt) {
		return getConsoleInput(prompt, "");
	}

	private static String getConsoleInput(String prompt, String defaultValue) {
		return getConsoleInput(prompt, defaultValue, "");
	}

	private static String getConsoleInput(String prompt, String defaultValue, String possibleValues) {
		return getConsoleInput(prompt, defaultValue, possibleValues, ",");
	}

	/**
	 * Reads one value, substituting the default for blank input and rejecting values outside
	 * possibleValues, until a non-empty accepted value is obtained.
	 */
	private static String getConsoleInput(String prompt, String defaultValue, String possibleValues, String separator) {
		Console console = System.console();

		// A BufferedReader reads ahead, so a second reader on System.in could miss input already
		// buffered by the first; hence one static instance is created once and reused.
		if(console == null && bufferRead == null){
			bufferRead = new BufferedReader(new InputStreamReader(System.in));
		}

		String strInput = "";
		List<String> possibleValueList = null;

		if (defaultValue == null)defaultValue = "";
		if (possibleValues == null)possibleValues = "";
		if (separator == null)separator = ",";

		strInput = defaultValue;

		if (possibleValues != null && !"".equals(possibleValues)){
			// For example, "Server Type {Production|Development|Test} [Production] : ".
			prompt = prompt + " {" + possibleValues + "}";

			// Matching against this list is exact and case-sensitive.
			possibleValueList = new ArrayList<String>(Arrays.asList(possibleValues.split(separator)));
		}

		do {
			if (console  != null) {
				strInput = console.readLine(prompt + " [" + defaultValue + "] : ");
			}else{
				System.out.print(prompt + " [" + defaultValue + "] : ");
				try {
					// readLine returns null at end of input, which the next check turns into the
					// default.
					strInput = bufferRead.readLine();
				} catch (Exception ex) {
					System.out.print("Error occurred while trying to read data using bufferReader.");
				}
			}

			if (strInput == null || "".equals(strInput)) {
				strInput = defaultValue;
			}

			// Reached only when there is no default, because blank input otherwise took the
			// default above.
			if (strInput == null || "".equals(strInput)) {
				System.out.print("Please re-enter correct Value" + "\n");
			}

			if (possibleValueList != null && possibleValueList.size() > 0) {
				// For example, entering "prod" for Server Type is cleared and prompted again,
				// while a blank entry becomes "Production" and is accepted.
				if (!(possibleValueList.contains(strInput))) {
					System.out.print("Invalid Option. Try entering correct value again.\n");
					strInput = "";
				}
			}

		} while (strInput == null || "".equals(strInput));

		return strInput;
	}

	public String getProductsList() {
		return productsList;
	}

	private void setProductsList(String productsList) {
		this.productsList = productsList;
	}

	public int getDefaultProductIndex() {
		return defaultProductIndex;
	}

	/**
	 * The separator is a regex; an index outside 1 to length-1 falls back to the first entry, and
	 * an empty list yields "".
	 */
	public String getDefaultProduct(String separator) {
		String returnValue = "";
		String [] tempList = productsList.split(separator);
		if(defaultProductIndex > 0  && defaultProductIndex < tempList.length){
			returnValue = tempList[defaultProductIndex];
		}else{
			returnValue = tempList[0];
		}
		return returnValue;
	}

	private void setDefaultProductIndex(int defaultProductIndex) {
		this.defaultProductIndex = defaultProductIndex;
	}
}
