package com.evronex.common.util;

import com.evronex.common.email.MailSenderInfo;
import com.evronex.common.email.MultiMailsender;

public class EmailUtil {
	
	/**
	 * Sends one plain-text mail to the single given address; returns false when it could not be
	 * sent.
	 */
	public static boolean sendMail(String email, String subject, String content) {
		boolean bRet = true;
        //这个类主要是设置邮件   
        MailSenderInfo mailInfo = new MailSenderInfo();    
        mailInfo.setMailServerHost("mail.example");    
        mailInfo.setMailServerPort("25");    
        mailInfo.setValidate(true);    
        mailInfo.setUserName("sender@mail.example");    
        mailInfo.setPassword("MAIL_PASSWORD_PLACEHOLDER");//您的邮箱密码    
        mailInfo.setFromAddress("sender@mail.example");    
        mailInfo.setReceivers(new String[]{email});
        mailInfo.setSubject(subject);    
        mailInfo.setContent(content);
        //这个类主要来发送邮件
        bRet = MultiMailsender.sendTextMail(mailInfo);//发送文体格式    
		return bRet;
	}

}
