package listViewTest;

/**
 * One e-mail template in the template picker: its id on the server and its name.
 */
public class EmailTemplate {

	String EmailTemplateId;
	String EmailTemplateName;

	public String getEmailTemplateId() {
		return EmailTemplateId;
	}

	public void setEmailTemplateId(String emailTemplateId) {
		EmailTemplateId = emailTemplateId;
	}

	public String getEmailTemplateName() {
		return EmailTemplateName;
	}

	public void setEmailTemplateName(String emailTemplateName) {
		EmailTemplateName = emailTemplateName;
	}
}
