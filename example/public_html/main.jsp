<html><body><a href="login.jsp">Log in again</a></body></html>
