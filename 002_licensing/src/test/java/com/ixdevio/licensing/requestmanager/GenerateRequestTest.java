/*
 * Runs GenerateRequest.main twice, with stdin replaced by piped answers and stdout captured. The
 * first run must write a request XML holding the expected fields. The second run targets a path
 * whose directories do not exist, so it must report failure. The answers include empty and
 * rejected values, so the console must also show the re-entry prompt.
 */
package com.ixdevio.licensing.requestmanager;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenerateRequestTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The timeout makes the test fail instead of hanging if main waits for more input than the
	 * piped answers supply.
	 */
	@Test(timeout = 10000)
	public void writesRequestFileFromPipedAnswers() throws Exception {
		File request = new File(folder.getRoot(), "request.xml");
		// None of these folders are created, so writing the second request must fail.
		File missing = new File(folder.getRoot(), "no/such/folder/request.xml");
		// The asserted ProductType Standard never appears among the answers, so it is expected to
		// come from the empty answer that follows NoSuchProduct. The answers after the first path
		// are meant for the second run.
		String answers = "Acme\n\nit@acme.test\npc1\nStaging\nTest\nNoSuchProduct\n\n5\nTrue\n" + request.getPath() + "\n"
				+ "Acme\nit@acme.test\npc1\n\n\n\n\n" + missing.getPath() + "\n";
		// The real streams are saved and then restored in finally, so later tests get the console
		// back even if main throws.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(answers.getBytes("UTF8")));
			// Autoflush is on, so everything main prints reaches the buffer before it is read.
			System.setOut(new PrintStream(printed, true, "UTF8"));
			GenerateRequest.main(new String[0]);
			GenerateRequest.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String xml = new String(Files.readAllBytes(request.toPath()), "UTF8");
		for (String field : new String[]{"<CompanyName>Acme<", "<Email>it@acme.test<", "<ComputerName>pc1<", "<ServerType>Test<",
				"<ProductType>Standard<", "<UserCount>5<", "<UnlimitedUsers>True<"}) {
			assertTrue(field, xml.contains(field));
		}
		String console = printed.toString("UTF8");
		assertTrue(console.contains("Please re-enter correct Value"));
		assertTrue(console.contains("Request File generation Successful."));
		assertTrue(console.contains("Request File generation Failed!!!!!!"));
	}
}
