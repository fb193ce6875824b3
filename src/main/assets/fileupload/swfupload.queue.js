// Served by the upload server; the page in index.html works without this script.
