/*
 * Checks the stored serial key with a remote service and applies the answer to the main form.
 * setCheckinStatus posts the serial over HTTPS, reads the whole reply body, and maps it onto one
 * of four status constants in GlobalContext.checkinStatus, or onto Error for anything else.
 * enforceCheckinResponse then reads that shared field and enables or disables one fixed set of
 * form controls, opening a browser page in three cases. The two steps share only that static
 * field, so the check must finish before enforcement for its result to apply.
 */
package bridaro.util;

import bridaro.GlobalContext;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javafx.application.Platform;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.bind.DatatypeConverter;

public class CheckinUtil {
	
	public static final String checkinURL = "https://licensing.example/php/checkin.php";
	
	/**
	 * These are the reply words; matching ignores case and surrounding whitespace, so " active "
	 * maps to ACTIVE.
	 */
	public static final String ACTIVE = "Active";
	public static final String INACTIVE = "Inactive";
	public static final String EXPIRED = "Expired";
	public static final String INVALID = "Invalid";
	
	
	/**
	 * Performs network I/O and blocks the calling thread until the reply is read or the call
	 * fails.
	 */
	public static void doCheckin() {
		
		setCheckinStatus(PrefsUtil.getSerialKey());
	}
	
	
	/**
	 * On any exception the shared status keeps its previous value and the error is only logged.
	 * That includes a null serial, which URLEncoder rejects, and any connection failure.
	 */
	public static void setCheckinStatus(final String serial) {
		
		final String serialKey = serial;
		Integer responseCode = null;
		String responseMessage = null;
		
		try {
			
			// URL-encoding keeps characters such as '&' or '=' inside the one parameter; for
			// example, "ab&c" is sent as serial=ab%26c.
			String query = "serial=" + URLEncoder.encode(serialKey, "UTF-8");
			
	        URL obj = new URL(checkinURL);
	        
	        HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();

	        //add request header
	        con.setRequestMethod("POST");
	        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
	        con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
	        
	        String urlParameters = query;

	        // Send post request
	        con.setDoOutput(true);
	        // writeBytes keeps only the low byte of each char, which is enough here because the
	        // URL-encoded query is pure ASCII.
	        DataOutputStream wr = new DataOutputStream(con.getOutputStream());
	        wr.writeBytes(urlParameters);
	        wr.flush();
	        wr.close();

	        responseCode = con.getResponseCode();
	        responseMessage = con.getResponseMessage();
	        
	        // For a status of 400 or more, getInputStream throws an IOException, so such replies
	        // go straight to the catch and leave the status unchanged.
	        BufferedReader in = new BufferedReader(
	                new InputStreamReader(con.getInputStream()));
	        String inputLine;
	        StringBuffer response = new StringBuffer();
	 
	        // Lines are joined without separators, so a multi-line reply becomes one string before
	        // matching.
	        while ((inputLine = in.readLine()) != null) {
	                response.append(inputLine);
	        }
	        in.close();
	        
	        // A non-200 code whose body could still be read is logged, but its body is still
	        // matched like any other.
	        if (responseCode != 200) {
	        	
	        	LogUtil.error("CheckIn Error: " + responseCode + " : " + responseMessage);
	        }
	        
			// A body that matches none of the four words, an empty one included, sets the status
			// to Error.
			if (ACTIVE.equalsIgnoreCase(response.toString().trim())) {
				
				GlobalContext.checkinStatus = ACTIVE;
				
			} else if (INACTIVE.equalsIgnoreCase(response.toString().trim())) {
				
				GlobalContext.checkinStatus = INACTIVE;
				
			} else if(EXPIRED.equalsIgnoreCase(response.toString().trim())) {
				
				GlobalContext.checkinStatus = EXPIRED;
				
			}else if(INVALID.equalsIgnoreCase(response.toString().trim())) {
				
				GlobalContext.checkinStatus = INVALID;
				
			} else {
				// error
				
				GlobalContext.checkinStatus = "Error";
			}

		} catch (Exception ex) {
			
			LogUtil.error("CheckIn Error: ", ex);
		}
		
		// After a failure, this logs the status left from the earlier check rather than a new
		// result.
		LogUtil.info("Checkin status: " + GlobalContext.checkinStatus);
	}
	
	
	/**
	 * Applies checkinStatus to the form. Widget changes run through Platform.runLater so they
	 * happen on the JavaFX thread.
	 */
	public static void enforceCheckinResponse() {
		
		// Calling equalsIgnoreCase on the constant tolerates a null status, which falls through to
		// the last branch like Error.
		if (ACTIVE.equalsIgnoreCase(GlobalContext.checkinStatus)) {
			
			// successful checkin
			
			Platform.runLater(new Runnable() {
	            @Override
	            public void run() {
	            	
	            	// Only this branch enables controls; every other branch disables the same
	            	// fourteen controls, so the five lists must change together.
	            	GlobalContext.goButton.setDisable(false);
	            	GlobalContext.allInFolderButton.setDisable(false);
	            	GlobalContext.saveTemplate.setDisable(false);
	            	GlobalContext.loadTemplate.setDisable(false);
	            	GlobalContext.chooseFolderButton.setDisable(false);
	            	GlobalContext.coraChoiceBox1.setDisable(false);
	            	GlobalContext.reportChoiceBox.setDisable(false);
	            	GlobalContext.displayRoadMap.setDisable(false);
	            	GlobalContext.aboveRoadmap.setDisable(false);
	            	GlobalContext.belowRoadmap.setDisable(false);
	            	GlobalContext.head.setDisable(false);
	            	GlobalContext.metaDescription.setDisable(false);
	            	GlobalContext.pageTitle.setDisable(false);
	            	GlobalContext.stemUrl.setDisable(false);
	            }
	        });
			
		} else if (INACTIVE.equalsIgnoreCase(GlobalContext.checkinStatus)) {
			
			Platform.runLater(new Runnable() {
	            @Override
	            public void run() {
	            	
	            	GlobalContext.goButton.setDisable(true);
	            	GlobalContext.allInFolderButton.setDisable(true);
	            	GlobalContext.saveTemplate.setDisable(true);
	            	GlobalContext.loadTemplate.setDisable(true);
	            	GlobalContext.chooseFolderButton.setDisable(true);
	            	GlobalContext.coraChoiceBox1.setDisable(true);
	            	GlobalContext.reportChoiceBox.setDisable(true);
	            	GlobalContext.displayRoadMap.setDisable(true);
	            	GlobalContext.aboveRoadmap.setDisable(true);
	            	GlobalContext.belowRoadmap.setDisable(true);
	            	GlobalContext.head.setDisable(true);
	            	GlobalContext.metaDescription.setDisable(true);
	            	GlobalContext.pageTitle.setDisable(true);
	            	GlobalContext.stemUrl.setDisable(true);
	            	
	            	// The inactive, invalid and expired branches differ only in which page they
	            	// open in the default browser after disabling the form.
	            	String checkoutUrl = "https://licensing.example/php/inactive.php";
	            	
	            	DefaultBrowserUtil.openUrl(checkoutUrl);
	            }
	        });

		} else if (INVALID.equalsIgnoreCase(GlobalContext.checkinStatus)) {
			
			Platform.runLater(new Runnable() {
	            @Override
	            public void run() {
	            	
	            	GlobalContext.goButton.setDisable(true);
	            	GlobalContext.allInFolderButton.setDisable(true);
	            	GlobalContext.saveTemplate.setDisable(true);
	            	GlobalContext.loadTemplate.setDisable(true);
	            	GlobalContext.chooseFolderButton.setDisable(true);
	            	GlobalContext.coraChoiceBox1.setDisable(true);
	            	GlobalContext.reportChoiceBox.setDisable(true);
	            	GlobalContext.displayRoadMap.setDisable(true);
	            	GlobalContext.aboveRoadmap.setDisable(true);
	            	GlobalContext.belowRoadmap.setDisable(true);
	            	GlobalContext.head.setDisable(true);
	            	GlobalContext.metaDescription.setDisable(true);
	            	GlobalContext.pageTitle.setDisable(true);
	            	GlobalContext.stemUrl.setDisable(true);
	            	
	            	String checkoutUrl = "https://licensing.example/php/invalid.php";
	            	
	            	DefaultBrowserUtil.openUrl(checkoutUrl);
	            }
	        });

		} else if (EXPIRED.equalsIgnoreCase(GlobalContext.checkinStatus)) {
			
			Platform.runLater(new Runnable() {
	            @Override
	            public void run() {
	            	
	            	GlobalContext.goButton.setDisable(true);
	            	GlobalContext.allInFolderButton.setDisable(true);
	            	GlobalContext.saveTemplate.setDisable(true);
	            	GlobalContext.loadTemplate.setDisable(true);
	            	GlobalContext.chooseFolderButton.setDisable(true);
	            	GlobalContext.coraChoiceBox1.setDisable(true);
	            	GlobalContext.reportChoiceBox.setDisable(true);
	            	GlobalContext.displayRoadMap.setDisable(true);
	            	GlobalContext.aboveRoadmap.setDisable(true);
	            	GlobalContext.belowRoadmap.setDisable(true);
	            	GlobalContext.head.setDisable(true);
	            	GlobalContext.metaDescription.setDisable(true);
	            	GlobalContext.pageTitle.setDisable(true);
	            	GlobalContext.stemUrl.setDisable(true);
	            	
	            	String checkoutUrl = "https://licensing.example/php/expired.php";
	            	
	            	DefaultBrowserUtil.openUrl(checkoutUrl);
	            }
	        });

		} else {
			
			Platform.runLater(new Runnable() {
	            @Override
	            public void run() {
	            	
	            	GlobalContext.goButton.setDisable(true);
	            	GlobalContext.allInFolderButton.setDisable(true);
	            	GlobalContext.saveTemplate.setDisable(true);
	            	GlobalContext.loadTemplate.setDisable(true);
	            	GlobalContext.chooseFolderButton.setDisable(true);
	            	GlobalContext.coraChoiceBox1.setDisable(true);
	            	GlobalContext.reportChoiceBox.setDisable(true);
	            	GlobalContext.displayRoadMap.setDisable(true);
	            	GlobalContext.aboveRoadmap.setDisable(true);
	            	GlobalContext.belowRoadmap.setDisable(true);
	            	GlobalContext.head.setDisable(true);
	            	GlobalContext.metaDescription.setDisable(true);
	            	GlobalContext.pageTitle.setDisable(true);
	            	GlobalContext.stemUrl.setDisable(true);
	            	
	            	// Unlike the other disabling branches, this one opens no page and only logs a
	            	// status outside the four constants.
	            	LogUtil.error("Unhandled Checkin State: " + GlobalContext.checkinStatus);
	            }
	        });
		}
	}
	
	public static String toSHA1(String convertme) {
        
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
        return toHexadecimal(new String(md.digest(convertme.getBytes())));
    }
	
	/**
	 * Encodes the UTF-8 bytes of text as uppercase hex, two digits per byte; for example, "Ab"
	 * gives bytes 0x41 0x62 and so "4162". If encoding throws, the input is returned unchanged.
	 */
	public static String toHexadecimal(String text) {
        String result = text;
        try {
            byte[] myBytes = text.getBytes("UTF-8");

            result = DatatypeConverter.printHexBinary(myBytes);
        } catch (Exception ex) {
            // keep the original text on failure
        }
        return result;
    }
}
