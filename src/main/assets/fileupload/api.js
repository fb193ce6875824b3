// Sends the chosen files as one multipart POST to "/", then tells the server through
// "/uploadSuccess" that the upload finished.
function uploadFiles(form) {
    var input = document.getElementById('file');
    if (!input.files || input.files.length === 0) {
        return false;
    }
    var data = new FormData();
    var names = [];
    for (var i = 0; i < input.files.length; i++) {
        data.append('file', input.files[i]);
        names.push(input.files[i].name);
    }
    var xhr = new XMLHttpRequest();
    xhr.open('POST', '/', true);
    xhr.upload.onprogress = function (e) {
        if (e.lengthComputable) {
            fileProgress(names.join(', '), Math.round(e.loaded * 100 / e.total));
        }
    };
    xhr.onload = function () {
        if (xhr.status === 200) {
            uploadSuccess(names.join(', '));
            var done = new XMLHttpRequest();
            done.open('POST', '/uploadSuccess', true);
            done.send('');
        } else {
            uploadError(names.join(', '));
        }
    };
    xhr.onerror = function () {
        uploadError(names.join(', '));
    };
    xhr.send(data);
    return true;
}

window.onload = function () {
    document.getElementById('uploadForm').onsubmit = function () {
        return !uploadFiles(this);
    };
};
