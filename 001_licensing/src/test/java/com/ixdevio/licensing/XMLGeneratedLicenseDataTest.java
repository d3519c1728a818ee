/*
 * Writes an XMLGeneratedLicenseData built from a request to a temporary XML file with Simple XML,
 * reads it back, and checks that the request's fields and Code survive the round trip and that the
 * expiry is set to yesterday.
 */
package com.ixdevio.licensing;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.simpleframework.xml.core.Persister;

public class XMLGeneratedLicenseDataTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void keepsRequestFieldsAndExpiresYesterday() throws Exception {
		LicenseData request = new LicenseData();
		request.CompanyName = "Acme";
		request.Email = "it@acme.test";
		request.ComputerName = "pc1";
		request.ProductType = "Standard";
		request.UserCount = "5";
		request.UnlimitedUsers = "False";
		request.Data_1 = "1";
		request.Data_2 = "2";
		request.Code = "code";
		File file = folder.newFile("license.xml");
		new Persister().write(new XMLGeneratedLicenseData(request), file);

		XMLGeneratedLicenseData license = new Persister().read(XMLGeneratedLicenseData.class, file);
		Calendar cal = Calendar.getInstance();
		// The expected expiry is today minus one day, formatted as dd-MM-yyyy when the test runs.
		cal.add(Calendar.DATE, -1);
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(cal.getTime()), license.ExpiryDate);
		// request.toString() must be a prefix of the license's toString(), so the license text
		// adds fields after the request's and never before them.
		assertEquals(request.toString(), license.toString().substring(0, request.toString().length()));
		assertEquals(request.Code, license.Code);
	}
}
