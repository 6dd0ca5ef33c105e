<%@ taglib uri="/WEB-INF/struts-html.tld" prefix="html" %>
<html><body>
<html:form action="/login.do"></html:form>
</body></html>
