<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Hit Count</title></head>
<body>
<h1>Hit Count</h1>
<p><c:out value="${hwcount}"/></p>
<p>Source: <c:out value="${hwsource}"/></p>
<p>Transaction: <c:out value="${hwtrans}"/></p>
<p><c:out value="${hwresult}"/></p>
</body>
</html>
